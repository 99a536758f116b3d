package com.rallalio.supervise.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.ArrayDeque;

/**
 * Fragment navigator for the bottom tabs that keeps each tab's fragment alive: switching tabs hides
 * the current fragment and shows (or adds, the first time) the target one, tagged by destination id.
 */
@Navigator.Name("keep_state_fragment")
public class MyKeepStateNavigator extends FragmentNavigator {
    private final Context context;
    private final FragmentManager manager;
    private final int containerId;
    /**
     * Destination ids in step with NavController's back stack for this navigator, so pops (the
     * bottom bar pops back to the start tab before each switch) and re-selections keep it short.
     */
    private final ArrayDeque<Integer> backStack = new ArrayDeque<>();

    public MyKeepStateNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        if (manager.isStateSaved()) {
            return null;
        }
        String tag = String.valueOf(destination.getId());
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), destination.getClassName());
            fragment.setArguments(args);
        }
        showFragment(fragment, tag);
        // The tab already on top gets no second entry; NavController keeps its current one.
        if (navOptions != null && navOptions.shouldLaunchSingleTop()
                && !backStack.isEmpty() && backStack.peekLast() == destination.getId()) {
            return null;
        }
        backStack.add(destination.getId());
        return destination;
    }

    @Override
    public boolean popBackStack() {
        if (backStack.isEmpty()) {
            return false;
        }
        backStack.removeLast();
        if (!backStack.isEmpty() && !manager.isStateSaved()) {
            String tag = String.valueOf(backStack.peekLast());
            showFragment(manager.findFragmentByTag(tag), tag);
        }
        return true;
    }

    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.getPrimaryNavigationFragment();
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        // Run at once, so the next switch sees this one's primary fragment and added tags.
        transaction.commitNow();
    }
}
