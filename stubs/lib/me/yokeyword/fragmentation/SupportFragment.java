// Stand-in for the Fragmentation library (not served by any registry): an androidx Fragment that keeps its
// host activity in _mActivity. Showing and hiding go through FragmentTransaction, so onHiddenChanged is
// called as the host switches fragments.
package me.yokeyword.fragmentation;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }
}
