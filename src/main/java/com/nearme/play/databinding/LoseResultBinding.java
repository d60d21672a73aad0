package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.model.data.entity.GameResultData;
import com.nearme.play.view.EndGameActivity;

/**
 * Base binding for the loss screen at the end of a battle: the result shown and the activity that handles
 * its clicks.
 */
public abstract class LoseResultBinding extends ViewDataBinding {
  @Bindable
  protected GameResultData mResultData;

  @Bindable
  protected EndGameActivity mHandler;

  protected LoseResultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setResultData(@Nullable GameResultData resultData);

  public abstract void setHandler(@Nullable EndGameActivity handler);
}
