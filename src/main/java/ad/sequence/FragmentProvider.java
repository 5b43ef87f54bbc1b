/*
 * Builds AdFragment instances for an advert id through a lazily created shared provider.
 */
package ad.sequence;

import androidx.fragment.app.Fragment;

import com.kc.openset.fragment.AdFragment;

public class FragmentProvider {
    public static FragmentProvider instance;
    public static FragmentProvider getInstance(){
        if (instance == null){
            instance = new FragmentProvider();
        }
        return instance;
    }
     public Fragment createFragment(String advertId, int backNum) {
        AdFragment fragment = new AdFragment();
        fragment.setAdvertId(advertId);
        // Clamps backNum into 3..10 before handing it to the fragment, so 15 becomes 10 and 1
        // becomes 3.
        if(backNum > 10){
            backNum =10;
        }else if(backNum < 3){
            backNum = 3;
        }
        fragment.setBackNum(backNum);
        return fragment;
    }
}
