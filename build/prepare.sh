#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs where javac and the tests see their classes,
# makes R and target/resources.ap_ with Debian's aapt v1, compiles the .proto schema with protoc
# and the libp2pjni stand-in with gcc.
set -e
T=${1:-target}
GEN=$T/generated-sources/android
mkdir -p $T/aar $T/classes $GEN $T/native
packages=()
res=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/aar-classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/aar-classes; done
    if [ -d "$dir/res" ]; then
      # Three constructs aapt v1 rejects.
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r $T/aar-classes/. $T/classes/
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $GEN -F $T/resources.ap_
if ls src/main/proto/*.proto >/dev/null 2>&1; then
  protoc --proto_path=src/main/proto --java_out=lite:$GEN src/main/proto/*.proto
fi
if [ -f stubs/p2p/p2pjni.c ]; then
  gcc -shared -fPIC -O2 -o $T/native/libp2pjni.so stubs/p2p/p2pjni.c
fi
