// Stand-in for MVVMHabit's BaseViewModel (not served): an AndroidViewModel whose onCreate/onDestroy follow its screen.
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(Application application) {
        super(application);
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
