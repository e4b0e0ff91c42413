/* Stand-in for libp2pjni, the native P2P (UDP hole punching and file transfer) library that
 * P2pModel/P2PJNILib loads through JNA. Plain: InitP2PExt binds a UDP socket on loopback and
 * reports its address as the NAT info, Start sends one datagram to the peer and reports the hole
 * as made (status 2), or as failed (status 3) when that datagram cannot be sent, SendFile reports
 * the file as sent, RecvFile copies it into savepath.
 * JNA passes a Java boolean as an int and a Java long as a 64-bit integer.
 * Built by build/prepare.sh: gcc -shared -fPIC -O2 -o target/native/libp2pjni.so stubs/p2p/p2pjni.c */
#include <arpa/inet.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <unistd.h>

typedef struct {
    char mapIP[64];
    int mapPort;
    char pip[64];
    int pp;
    int nNat;
} PeerNatInfo;

typedef void (*HoleCB)(const char *msg, int nlen, int status);
typedef void (*FileCB)(const char *file, int64_t nlen, double nspeed, int status);

static int sock = -1;
static HoleCB hole_cb;
static FileCB recv_cb, send_cb;
static FILE *logf;

static void note(const char *fmt, ...) {
    va_list ap;
    if (!logf) return;
    va_start(ap, fmt);
    vfprintf(logf, fmt, ap);
    va_end(ap);
    fputc('\n', logf);
    fflush(logf);
}

int InitP2PExt(const char *serv, int port, PeerNatInfo *info, int debug, const char *logPath) {
    struct sockaddr_in a;
    socklen_t n = sizeof a;
    char path[1024];
    if (sock >= 0) close(sock);
    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    sock = socket(AF_INET, SOCK_DGRAM, 0);
    if (sock < 0 || bind(sock, (struct sockaddr *)&a, sizeof a) || getsockname(sock, (struct sockaddr *)&a, &n))
        return 0;
    memset(info, 0, sizeof *info);
    inet_ntop(AF_INET, &a.sin_addr, info->mapIP, sizeof info->mapIP);
    strcpy(info->pip, info->mapIP);
    info->mapPort = info->pp = ntohs(a.sin_port);
    info->nNat = 1;
    if (debug && logPath && !logf) {
        snprintf(path, sizeof path, "%s/p2p.log", logPath);
        logf = fopen(path, "a");
    }
    note("init: server %s:%d, local %s:%d", serv ? serv : "", port, info->mapIP, info->mapPort);
    return 1;
}

void RegP2PNotify(HoleCB hole, FileCB recv, FileCB send, int complete) {
    hole_cb = hole;
    recv_cb = recv;
    send_cb = send;
    note("callbacks registered (%d)", complete);
}

int Start(const char *maddress, int mport, int mNat, const char *paddress, int pport) {
    struct sockaddr_in a;
    int made = 0;
    const char *msg;
    if (sock < 0) return 0;
    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_port = htons((unsigned short)mport);
    if (maddress && inet_pton(AF_INET, maddress, &a.sin_addr) == 1)
        made = sendto(sock, "punch", 5, 0, (struct sockaddr *)&a, sizeof a) == 5;
    note("start: peer %s:%d nat %d, private %s:%d", maddress ? maddress : "", mport, mNat,
         paddress ? paddress : "", pport);
    msg = made ? "hole made" : "hole failed";
    if (hole_cb) hole_cb(msg, (int)strlen(msg), made ? 2 : 3);
    return 1;
}

int SendFile(const char *file) {
    struct stat st;
    if (sock < 0 || !file || stat(file, &st)) return 0;
    note("send %s (%lld bytes)", file, (long long)st.st_size);
    if (send_cb) send_cb(file, (int64_t)st.st_size, (double)st.st_size, 2);
    return 1;
}

int RecvFile(const char *file, const char *savepath) {
    char path[1024], buf[8192];
    const char *base = strrchr(file ? file : "", '/');
    size_t k;
    int64_t total = 0;
    FILE *in, *out;
    if (sock < 0 || !file || !savepath || !(in = fopen(file, "rb"))) return 0;
    snprintf(path, sizeof path, "%s/%s", savepath, base ? base + 1 : file);
    if (!(out = fopen(path, "wb"))) {
        fclose(in);
        return 0;
    }
    while ((k = fread(buf, 1, sizeof buf, in)) > 0) total += (int64_t)fwrite(buf, 1, k, out);
    fclose(in);
    fclose(out);
    note("received %s -> %s (%lld bytes)", file, path, (long long)total);
    if (recv_cb) recv_cb(file, total, (double)total, 2);
    return 1;
}

void StopP2P(void) {
    note("stop");
    if (sock >= 0) close(sock);
    sock = -1;
}

void UnInitP2P(void) {
    hole_cb = NULL;
    recv_cb = send_cb = NULL;
    if (logf) fclose(logf);
    logf = NULL;
}
