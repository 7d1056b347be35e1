package com.valtavo.lib.injection;

import com.valtavo.lib.App;

import dagger.BindsInstance;
import dagger.Component;

/** The application's Dagger component; dagger-compiler generates DaggerAppComponent from it. */
@Component
public interface AppComponent {
    void inject(App app);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(App app);

        AppComponent build();
    }
}
