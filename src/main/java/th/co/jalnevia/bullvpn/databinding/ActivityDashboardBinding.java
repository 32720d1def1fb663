/*
 * Binds the activity_dashboard layout to final fields. That layout is a DrawerLayout root holding
 * a drawer slider, status texts, a connect control, three fragment containers, notification views
 * and a toolbar. inflate creates the tree and may attach it, then bind resolves sixteen child IDs
 * one after another. The first missing ID stops the sequence, and its resource name goes into a
 * NullPointerException. The root is not looked up but cast, and it is stored twice, as rootView
 * and as dbDrawerLayout. Once built, a binding never changes which views it points to.
 */
package th.co.jalnevia.bullvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import th.co.jalnevia.bullvpn.R;
import th.co.jalnevia.bullvpn.ui.home.ConnectLoader;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same DrawerLayout object is also exposed publicly as dbDrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout btnNotification;

  /**
   * Typed as the app's own ConnectLoader view, so the layout must place that class, or a subclass,
   * under connect_button.
   */
  @NonNull
  public final ConnectLoader connectButton;

  @NonNull
  public final Button dbBtnCheckIp;

  @NonNull
  public final DrawerLayout dbDrawerLayout;

  @NonNull
  public final MaterialDrawerSliderView dbDrawerSlider;

  @NonNull
  public final TextView dbStatusConnect;

  @NonNull
  public final TextView dbStatusPrivate;

  /**
   * One of three fragment containers; the binding only references them and adds no fragments
   * itself.
   */
  @NonNull
  public final FragmentContainerView fragmentAccountWidget;

  @NonNull
  public final FragmentContainerView fragmentCountrySelector;

  @NonNull
  public final FragmentContainerView fragmentVersion;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references rather than
   * holding them as children.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final ProgressBar homeLoading;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgUnreadNotification;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final Toolbar toolbarNavigation;

  private ActivityDashboardBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout btnNotification, @NonNull ConnectLoader connectButton,
      @NonNull Button dbBtnCheckIp, @NonNull DrawerLayout dbDrawerLayout,
      @NonNull MaterialDrawerSliderView dbDrawerSlider, @NonNull TextView dbStatusConnect,
      @NonNull TextView dbStatusPrivate,
      @NonNull FragmentContainerView fragmentAccountWidget,
      @NonNull FragmentContainerView fragmentCountrySelector,
      @NonNull FragmentContainerView fragmentVersion, @NonNull Group groupContent,
      @NonNull ProgressBar homeLoading, @NonNull ImageView imageView3,
      @NonNull ImageView imgUnreadNotification, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout5, @NonNull Toolbar toolbarNavigation) {
    this.rootView = rootView;
    this.btnNotification = btnNotification;
    this.connectButton = connectButton;
    this.dbBtnCheckIp = dbBtnCheckIp;
    this.dbDrawerLayout = dbDrawerLayout;
    this.dbDrawerSlider = dbDrawerSlider;
    this.dbStatusConnect = dbStatusConnect;
    this.dbStatusPrivate = dbStatusPrivate;
    this.fragmentAccountWidget = fragmentAccountWidget;
    this.fragmentCountrySelector = fragmentCountrySelector;
    this.fragmentVersion = fragmentVersion;
    this.groupContent = groupContent;
    this.homeLoading = homeLoading;
    this.imageView3 = imageView3;
    this.imgUnreadNotification = imgUnreadNotification;
    this.linearLayout2 = linearLayout2;
    this.linearLayout5 = linearLayout5;
    this.toolbarNavigation = toolbarNavigation;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; a true attachToParent with a null parent throws
    // at addView, which the one-argument overload never does because it passes false.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID to report the resource name.
    int id;
    missingId: {
      // Each step sets id before it searches, so at any break id names exactly the lookup that
      // failed, and later steps are not attempted.
      id = R.id.btn_notification;
      FrameLayout btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.connect_button;
      // findChildViewById is generic, so the cast to ConnectLoader happens at this assignment; a
      // view of another type under connect_button throws ClassCastException instead of taking the
      // missing-ID path.
      ConnectLoader connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.db_btn_check_ip;
      Button dbBtnCheckIp = ViewBindings.findChildViewById(rootView, id);
      if (dbBtnCheckIp == null) {
        break missingId;
      }

      // Cast from the root rather than searched for, so no ID is recorded and this step never
      // breaks out.
      DrawerLayout dbDrawerLayout = (DrawerLayout) rootView;

      id = R.id.db_drawer_slider;
      MaterialDrawerSliderView dbDrawerSlider = ViewBindings.findChildViewById(rootView, id);
      if (dbDrawerSlider == null) {
        break missingId;
      }

      id = R.id.db_status_connect;
      TextView dbStatusConnect = ViewBindings.findChildViewById(rootView, id);
      if (dbStatusConnect == null) {
        break missingId;
      }

      id = R.id.db_status_private;
      TextView dbStatusPrivate = ViewBindings.findChildViewById(rootView, id);
      if (dbStatusPrivate == null) {
        break missingId;
      }

      id = R.id.fragment_account_widget;
      FragmentContainerView fragmentAccountWidget = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountWidget == null) {
        break missingId;
      }

      id = R.id.fragment_country_selector;
      FragmentContainerView fragmentCountrySelector = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCountrySelector == null) {
        break missingId;
      }

      id = R.id.fragment_version;
      FragmentContainerView fragmentVersion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVersion == null) {
        break missingId;
      }

      id = R.id.group_content;
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.home_loading;
      ProgressBar homeLoading = ViewBindings.findChildViewById(rootView, id);
      if (homeLoading == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.img_unread_notification;
      ImageView imgUnreadNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgUnreadNotification == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.toolbar_navigation;
      // Typed as the appcompat Toolbar, not MaterialToolbar, so the view under toolbar_navigation
      // must be that Toolbar or a subclass of it.
      Toolbar toolbarNavigation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNavigation == null) {
        break missingId;
      }

      // All sixteen lookups succeeded; the root is passed twice, once as rootView and once as
      // dbDrawerLayout.
      return new ActivityDashboardBinding((DrawerLayout) rootView, btnNotification, connectButton,
          dbBtnCheckIp, dbDrawerLayout, dbDrawerSlider, dbStatusConnect, dbStatusPrivate,
          fragmentAccountWidget, fragmentCountrySelector, fragmentVersion, groupContent,
          homeLoading, imageView3, imgUnreadNotification, linearLayout2, linearLayout5,
          toolbarNavigation);
    }
    // Example: if the layout had no img_unread_notification, the twelve earlier lookups pass, the
    // thirteenth breaks with id = R.id.img_unread_notification, and getResourceName turns that
    // into the package:id/img_unread_notification text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
