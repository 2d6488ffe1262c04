/*
 * Sets up dependency injection for the player activity base. Each constructor registers a listener
 * that calls inject() once the activity's context becomes available, and inject() asks the
 * activity component to inject this instance. That component comes from a component manager that
 * is built on first use under a lock and then reused. The default view model factory is wrapped so
 * view models can be supplied through the same component.
 */
package de.garnotix.fitnessraum_android_base.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class Hilt_BasePlayerActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so that the unlocked null check in lazyComponentManager sees a fully published
     * manager even when another thread created it.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Guards inject() so that a second context-available callback does not inject the fields
     * again.
     */
    private boolean injected;

    public Hilt_BasePlayerActivity() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    public Hilt_BasePlayerActivity(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_BasePlayerActivity.this.inject();
            }
        });
    }

    public GeneratedComponentManager componentManager() {
        return this.lazyComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.lazyComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before injecting, so any repeat call, whether during or after injection, returns
        // early.
        this.injected = true;
        ((BasePlayerActivity_GeneratedInjector) this.generatedComponent()).injectBasePlayerActivity(UnsafeCasts.<BasePlayerActivity>unsafeCast(this));
    }

    public final ActivityComponentManager lazyComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both passed the first check from each creating a
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
