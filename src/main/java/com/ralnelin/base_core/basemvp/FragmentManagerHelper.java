/*
 * Shows one fragment in a container and hides the other fragments in that container, adding it the
 * first time. Each switch is a single transaction that is committed at the end.
 */
package com.ralnelin.base_core.basemvp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Keeps the fragments of one container: each is added once, and switching shows it and hides the
 * others.
 */
public class FragmentManagerHelper {

    private final FragmentManager fragmentManager;
    private final int containerViewId;

    public FragmentManagerHelper(FragmentManager fragmentManager, int containerViewId) {
        this.fragmentManager = fragmentManager;
        this.containerViewId = containerViewId;
    }

    /**
     * Only fragments whose id equals the container id are hidden, so fragments in other containers
     * stay as they are. The given one is matched by identity: switching A, B, A adds A, then adds
     * B and hides A, then shows A and hides B.
     */
    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment added : fragments) {
            if (added != fragment && added.getId() == containerViewId) {
                transaction.hide(added);
            }
        }
        if (fragments.contains(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(containerViewId, fragment);
        }
        transaction.commit();
    }
}
