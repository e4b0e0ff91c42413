// Stand-in for the Fragmentation library (not served by any registry): marks the fragments SupportActivity
// loads and switches between.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
