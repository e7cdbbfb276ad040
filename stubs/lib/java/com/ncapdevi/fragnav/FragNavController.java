/*
 * Stand-in for FragNav's FragNavController (FragNav is not served here), written from this
 * project's callers: one fragment stack per tab in a single container. Hidden tabs' fragments are
 * detached, not destroyed; popStrategy 2 goes back through the history of tab switches at a
 * tab's root; the stacks are saved to and restored from the activity's state by fragment tag.
 */
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragNavController {

    public static final int TAB1 = 0;
    public static final int TAB2 = 1;
    public static final int TAB3 = 2;
    public static final int TAB4 = 3;
    public static final int TAB5 = 4;

    // popStrategy value: at a tab's root, pop returns to the tab shown before it.
    private static final int POP_TAB_HISTORY = 2;

    private static final String KEY_CURRENT_TAB = "fragnav_current_tab";
    private static final String KEY_TAB_HISTORY = "fragnav_tab_history";
    private static final String KEY_TAG_COUNT = "fragnav_tag_count";
    private static final String KEY_STACK = "fragnav_stack_";

    public interface RootFragmentListener {
        Fragment getRootFragment(int index);
    }

    public static Builder newBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    public static class Builder {
        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private FragNavSwitchController switchController;
        private int popStrategy;
        private RootFragmentListener rootFragmentListener;
        private int numberOfTabs;

        private Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder switchController(FragNavSwitchController switchController) {
            this.switchController = switchController;
            return this;
        }

        public Builder popStrategy(int popStrategy) {
            this.popStrategy = popStrategy;
            return this;
        }

        public Builder rootFragmentListener(RootFragmentListener rootFragmentListener, int numberOfTabs) {
            this.rootFragmentListener = rootFragmentListener;
            this.numberOfTabs = numberOfTabs;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final FragNavSwitchController switchController;
    private final int popStrategy;
    private final RootFragmentListener rootFragmentListener;
    // Each tab's stack as fragment tags, root first.
    private final List<ArrayList<String>> stacks = new ArrayList<>();
    // Tabs shown before the current one, the most recent last, each at most once.
    private final ArrayList<Integer> tabHistory = new ArrayList<>();
    private int currentTab = -1;
    private int tagCount;

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        switchController = builder.switchController;
        popStrategy = builder.popStrategy;
        rootFragmentListener = builder.rootFragmentListener;
        for (int i = 0; i < builder.numberOfTabs; i++) {
            stacks.add(new ArrayList<String>());
        }
        if (builder.savedInstanceState != null) {
            restore(builder.savedInstanceState);
        }
        if (currentTab < 0 || stacks.get(currentTab).isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            showTab(transaction, Math.max(currentTab, TAB1));
            commit(transaction);
        }
    }

    /** Shows the tab's top fragment, creating its root the first time; the shown tab is kept. */
    public void switchTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        detach(transaction, currentTab);
        if (currentTab >= 0) {
            tabHistory.remove(Integer.valueOf(currentTab));
            tabHistory.add(currentTab);
        }
        tabHistory.remove(Integer.valueOf(index));
        showTab(transaction, index);
        commit(transaction);
    }

    public void pushFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        detach(transaction, currentTab);
        add(transaction, fragment);
        commit(transaction);
    }

    /**
     * Pops the current tab's top fragment. At the tab's root, popStrategy 2 switches back to the
     * previous tab and tells the switch controller. False when nothing was popped.
     */
    public boolean popFragment() {
        if (popWithinTab(1)) {
            return true;
        }
        if (popStrategy != POP_TAB_HISTORY || tabHistory.isEmpty()) {
            return false;
        }
        int previousTab = tabHistory.remove(tabHistory.size() - 1);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        detach(transaction, currentTab);
        showTab(transaction, previousTab);
        commit(transaction);
        if (switchController != null) {
            switchController.switchTab(previousTab, null);
        }
        return true;
    }

    /** Pops up to count fragments within the current tab, never its root. */
    public void popFragments(int count) {
        popWithinTab(count);
    }

    /** Pops the current tab back to its root; other tabs are untouched. */
    public void clearStack() {
        popWithinTab(Integer.MAX_VALUE);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_TAB, currentTab);
        outState.putInt(KEY_TAG_COUNT, tagCount);
        int[] history = new int[tabHistory.size()];
        for (int i = 0; i < history.length; i++) {
            history[i] = tabHistory.get(i);
        }
        outState.putIntArray(KEY_TAB_HISTORY, history);
        for (int i = 0; i < stacks.size(); i++) {
            outState.putStringArrayList(KEY_STACK + i, stacks.get(i));
        }
    }

    // The fragment manager has restored the fragments themselves; this finds them by tag.
    private void restore(Bundle state) {
        if (!state.containsKey(KEY_CURRENT_TAB)) {
            return;
        }
        currentTab = state.getInt(KEY_CURRENT_TAB);
        tagCount = state.getInt(KEY_TAG_COUNT);
        int[] history = state.getIntArray(KEY_TAB_HISTORY);
        if (history != null) {
            for (int tab : history) {
                tabHistory.add(tab);
            }
        }
        for (int i = 0; i < stacks.size(); i++) {
            ArrayList<String> tags = state.getStringArrayList(KEY_STACK + i);
            if (tags != null) {
                for (String tag : tags) {
                    if (fragmentManager.findFragmentByTag(tag) != null) {
                        stacks.get(i).add(tag);
                    }
                }
            }
        }
    }

    private boolean popWithinTab(int count) {
        ArrayList<String> stack = stacks.get(currentTab);
        if (count <= 0 || stack.size() <= 1) {
            return false;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < count && stack.size() > 1; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(stack.remove(stack.size() - 1));
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        Fragment top = topFragment(currentTab);
        if (top != null) {
            transaction.attach(top);
        }
        commit(transaction);
        return true;
    }

    private void showTab(FragmentTransaction transaction, int index) {
        currentTab = index;
        Fragment top = topFragment(index);
        if (top == null) {
            add(transaction, rootFragmentListener.getRootFragment(index));
        } else {
            transaction.attach(top);
        }
    }

    private void add(FragmentTransaction transaction, Fragment fragment) {
        String tag = "fragnav_" + currentTab + "_" + tagCount++;
        stacks.get(currentTab).add(tag);
        transaction.add(containerId, fragment, tag);
    }

    private void detach(FragmentTransaction transaction, int tab) {
        Fragment top = tab >= 0 ? topFragment(tab) : null;
        if (top != null) {
            transaction.detach(top);
        }
    }

    private Fragment topFragment(int tab) {
        ArrayList<String> stack = stacks.get(tab);
        return stack.isEmpty() ? null : fragmentManager.findFragmentByTag(stack.get(stack.size() - 1));
    }

    // Run on the next main-loop pass, as FragNav's commits are: a fragment that pops itself keeps
    // its host until its handler returns. Allowing state loss keeps the stacks and the fragments in
    // step for a change made after the state was saved: neither is saved.
    private void commit(FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
    }
}
