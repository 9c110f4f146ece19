/*
 * Base activity that sets font scale, theme and typeface for the screens built on it, and shows
 * app messages as dialogs. attachBaseContext forces fontScale to 1 before the activity uses the
 * context. onCreate then sets the light or dark theme from the saved user profile, layers a font
 * style chosen by the saved language, and sets the locale. Between onStart and onStop a
 * MessageSubscriber is registered on the default EventBus and turns each MessageEvent into a
 * MessageDialog. The password dialog is created lazily and reused, so showPasswordDialog can check
 * whether that one instance is already added.
 */
package app.ui.dashboard;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import android.content.DialogInterface;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.fragment.app.FragmentManager;

import app.dialog.ConfirmMessageDialog;
import app.dialog.LoadDialogFragment;
import app.dialog.MessageDialog;
import com.ralvivia.power.z44.event.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.locale.LanguageManager;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.utils.Languages;
import com.ralvivia.power.z44.utils.PersistenceHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;

public abstract class ThemedBaseActivity extends androidx.appcompat.app.AppCompatActivity implements NotificationMessageDelegate {
    /**
     * Both dialogs are built on first access and then reused by this activity, so isAdded always
     * checks the same instance.
     */
    public final Lazy passwordDialog = LazyKt.lazy(DialogViewModelFactory.INSTANCE);
    /**
     * The lazy value here is the LoadDialogFragment built by DialogFragmentFactory.
     */
    public final Lazy messageDialog = LazyKt.lazy(DialogFragmentFactory.INSTANCE);

    public static void setToolbarTitle(Toolbar toolbar, String title) {
        // Clearing the built-in title leaves only the custom title TextView visible; a null title
        // leaves that TextView's current text unchanged.
        toolbar.setTitle("");

        if (title != null)
            ((TextView) toolbar.findViewById(R.id.title)).setText(title);
    }

    public final void showPasswordDialog(final int requestedFeatureId) {
        final String message = ResourceHelperKt.stringRes(R.string.dialog_message_input_password);
        Intrinsics.checkNotNullParameter(message, "message");
        final Lazy lazyDialog = this.passwordDialog;
        // isAdded keeps the same instance from being shown twice: for example, a second call while
        // the dialog is still on screen does nothing.
        if (!((ConfirmMessageDialog) lazyDialog.getValue()).isAdded()) {
            ConfirmMessageDialog dialog = (ConfirmMessageDialog) lazyDialog.getValue();
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            dialog.showMessage(message, fragmentManager, LoadDialogFragment.class.getName());
        }
    }

    /**
     * The host's side of BaseFragment's messages: each one is shown in a message dialog.
     */
    @Override
    public void showNotificationMessage(String message) {
        // A fresh dialog is made for each call, so messages that arrive close together each get
        // their own dialog instead of replacing one another.
        new ConfirmMessageDialog(null).showMessage(message, getSupportFragmentManager(), ConfirmMessageDialog.class.getName());
    }

    @Override
    public final void attachBaseContext(Context base) {
        Context configured = null;
        Resources resources;
        // When base or its resources are missing, config stays null and super receives null as the
        // base context.
        Configuration config = base != null && (resources = base.getResources()) != null
                ? resources.getConfiguration() : null;

        if (config != null) {
            // The font scale is fixed at 1 before createConfigurationContext, so a system font
            // scale of 1.3 becomes 1.0 and text sizes ignore the user's font-size setting.
            config.fontScale = 1.0f;
            if (base != null)
                configured = base.createConfigurationContext(config);
        }

        super.attachBaseContext(configured);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The theme mode must be LIGHT or DARK; any other value throws
        // NoWhenBranchMatchedException.
        switch (HondaPowerAppKt.getUserProfile().getThemeMode()) {
            case LIGHT:
                setTheme(R.style.AppTheme_Light);
                break;
            case DARK:
                setTheme(R.style.AppTheme_Dark);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        String lang = PersistenceHelperKt.loadLanguage();
        // The eleven languages listed share one font style; Russian, Arabic and Korean each get a
        // style of their own, and any other language keeps the theme's default. applyStyle with
        // true overrides attributes the theme already set.
        if (Intrinsics.areEqual(lang, Languages.CS.getCode()) || Intrinsics.areEqual(lang, Languages.DA.getCode()) || Intrinsics.areEqual(lang, Languages.DE.getCode()) || Intrinsics.areEqual(lang, Languages.EN.getCode()) || Intrinsics.areEqual(lang, Languages.ES.getCode()) || Intrinsics.areEqual(lang, Languages.FR.getCode()) || Intrinsics.areEqual(lang, Languages.IT.getCode()) || Intrinsics.areEqual(lang, Languages.NL.getCode()) || Intrinsics.areEqual(lang, Languages.NB.getCode()) || Intrinsics.areEqual(lang, Languages.PL.getCode()) || Intrinsics.areEqual(lang, Languages.SV.getCode())) {
            this.getTheme().applyStyle(R.style.Honda, true);
        } else if (Intrinsics.areEqual(lang, Languages.RU.getCode())) {
            this.getTheme().applyStyle(R.style.IbmPlexSans, true);
        } else if (Intrinsics.areEqual(lang, Languages.AR.getCode())) {
            this.getTheme().applyStyle(R.style.IbmPlexSansArabic, true);
        } else if (Intrinsics.areEqual(lang, Languages.KO.getCode())) {
            this.getTheme().applyStyle(R.style.IbmPlexSansKr, true);
        }
        // The locale is applied after the theme and font, from the same saved language string.
        LanguageManager.Companion.getInstance().setLocale(this, lang);
    }

    /** Shows the app's foreground messages (NotificationCenter, MaintenanceCenter) while this screen is started. */
    public final MessageSubscriber messageSubscriber = new MessageSubscriber(this);

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the activity is
        // stopped are not delivered to it, and the pairing keeps EventBus from seeing a second
        // registration of the same subscriber.
        EventBus.getDefault().register(messageSubscriber);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(messageSubscriber);
        super.onStop();
    }

    /**
     * A MessageEvent becomes a message dialog: its detail button runs the event's detail action, or opens the
     * notice (PeripheralDialogClickListener kind 0); the event's dismiss action runs when the dialog is closed.
     */
    public static final class MessageSubscriber {
        private final ThemedBaseActivity activity;

        MessageSubscriber(ThemedBaseActivity activity) {
            this.activity = activity;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(MessageEvent event) {
            // A supplied detailAction takes priority. Only events without one fall back to the
            // detail screen, which needs a non-null peripheral on the event.
            DialogInterface.OnClickListener detail = event.detailAction != null
                    ? (dialog, which) -> event.detailAction.invoke()
                    : new PeripheralDialogClickListener(0, activity, event);
            MessageDialog dialog = new MessageDialog(event.profile, event.title, event.content, detail, null);
            if (event.dismissAction != null) {
                // ON_DESTROY is the dialog fragment's last lifecycle event, so dismissAction runs
                // when the fragment is destroyed, whichever way it was closed.
                dialog.getLifecycle().addObserver((LifecycleEventObserver) (owner, change) -> {
                    if (change == Lifecycle.Event.ON_DESTROY) event.dismissAction.invoke();
                });
            }
            // Every dialog is shown under the same tag, and the tag does not stop several dialogs
            // from being on screen at once.
            dialog.show(activity.getSupportFragmentManager(), MessageDialog.class.getSimpleName());
        }
    }

    public static final class DialogFragmentFactory extends Lambda implements Function0 {
        public static final DialogFragmentFactory INSTANCE = new DialogFragmentFactory();

        public DialogFragmentFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new LoadDialogFragment();
        }
    }

    public static final class DialogViewModelFactory extends Lambda implements Function0 {
        public static final DialogViewModelFactory INSTANCE = new DialogViewModelFactory();

        public DialogViewModelFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Built with null in the same way as the dialog made in showNotificationMessage.
            return new ConfirmMessageDialog(null);
        }
    }
}
