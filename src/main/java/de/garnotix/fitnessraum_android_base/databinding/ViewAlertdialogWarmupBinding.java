/*
 * Binds view_alertdialog_warmup.xml: inflate builds the view tree through the given inflater and
 * parent, finds the remember checkbox by ID, and wraps both in a binding whose getRoot returns the
 * LinearLayout root.
 */
package de.garnotix.fitnessraum_android_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.garnotix.fitnessraum_android_base.R;

/**
 * View binding of view_alertdialog_warmup.xml.
 */
public final class ViewAlertdialogWarmupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox viewAlertdialogWarmupRemember;

  private ViewAlertdialogWarmupBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox viewAlertdialogWarmupRemember) {
    this.rootView = rootView;
    this.viewAlertdialogWarmupRemember = viewAlertdialogWarmupRemember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertdialogWarmupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters for the root. With attachToParent true,
    // Android's inflater returns parent instead of the inflated view, and the cast and lookup
    // below then act on parent.
    View root = inflater.inflate(R.layout.view_alertdialog_warmup, parent, attachToParent);
    return new ViewAlertdialogWarmupBinding((LinearLayout) root,
        root.findViewById(R.id.view_alertdialog_warmup_remember));
  }
}
