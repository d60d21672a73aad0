/*
 * An empty AndroidViewModel that holds the Application and has no state or behavior of its own.
 */
package com.nearme.play.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class GameViewModel extends AndroidViewModel {

    public GameViewModel(@NonNull Application application) {
        super(application);
    }
}
