package com.just.core.basic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.just.core.basic.helper.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Encapsulation of fragment management, provides a easy way to show one
 * fragment from many and keep state of each fragment.
 */
public class FragmentSwitcher {
    /**
     * Bundle key for the list of tags that saveState writes and restoreState reads.
     */
    static final String TAGS_KEY = "com:just:basicfragmentmanager:tags";

    private Context context;
    /**
     * Keyed by class name, so there is at most one fragment per class.
     */
    private Map<String, BaseFragment> fragments = new HashMap<>();
    private FragmentManager fragmentManager;
    private BaseFragment current;
    private int containerId;

    public FragmentSwitcher(Context context, int containerId, FragmentManager fragmentManager) {
        this.context = context;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
    }

    public BaseFragment show(Class<? extends BaseFragment> cls) {
        return show(cls, null);
    }

    public BaseFragment show(Class<? extends BaseFragment> cls, Bundle args) {
        return show(cls, args, false);
    }

    /**
     * Show fragment and pass args to it if it already exists and args != null
     */
    public BaseFragment show(Class<? extends BaseFragment> cls, Bundle args, boolean hasAnimation) {
        // The class name serves as the map key and is passed to Fragment.instantiate to create a new
        // instance.
        String tag = cls.getName();
        BaseFragment shown = this.fragments.get(tag);
        if (shown == null) {
            shown = (BaseFragment) Fragment.instantiate(context, tag);
        } else if (args != null) {
            shown.onPrepareData(args);
        }

        // Showing the current fragment again commits no transaction, though onPrepareData may
        // already have run above.
        if (shown == current) {
            return shown;
        }

        this.fragments.put(tag, shown);
        FragmentTransaction transaction =
                this.fragmentManager.beginTransaction();

        if (!shown.isAdded()) {
            transaction.add(containerId, shown);
        }

        if (shown.isHidden()) {
            transaction.show(shown);
            shown.onResume();
        }

        // The previous fragment is handled only when current is not null and not hidden.
        if (current != null && !current.isHidden()) {
            current.onPause();
            transaction.hide(current);
        }

        transaction.commit();

        this.current = shown;

        return current;
    }

    public <T> T findFragment(Class<T> cls) {
        String tag = cls.getName();
        return (T) this.fragments.get(tag);
    }

    public void prepare() {

    }

    /**
     * After this call fragments is null, so any later call that uses the map throws
     * NullPointerException.
     */
    public void destroy() {
        this.fragments.clear();
        this.fragments = null;
    }

    /**
     * Stores each fragment under its own tag and also stores the list of tags. restoreState needs
     * both.
     */
    public void saveState(Bundle outState) {
        ArrayList<String> tags = new ArrayList<>(fragments.size());
        for (String tag : this.fragments.keySet()) {
            tags.add(tag);
            this.fragmentManager.putFragment(outState, tag, this.fragments.get(tag));
        }
        outState.putStringArrayList(TAGS_KEY, tags);
    }

    public void restoreState(Bundle savedInstanceState) {
        // If the bundle has no tag list, the map is left as it is.
        ArrayList<String> tags = AppUtils.getStringArrayList(savedInstanceState, null, TAGS_KEY);
        if (tags != null) {
            for (String tag : tags) {
                this.fragments.put(tag, (BaseFragment) this.fragmentManager.getFragment(savedInstanceState, tag));
                // The one left visible is the shown one, so the next show hides it.
                if (!this.fragments.get(tag).isHidden()) current = this.fragments.get(tag);
            }
        }
    }
}
