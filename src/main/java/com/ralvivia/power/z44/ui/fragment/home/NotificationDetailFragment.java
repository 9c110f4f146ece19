/*
 * Shows one notification for one generator. onCreateView finds the required child views and keeps
 * them in a NotificationDetailBinding. onViewCreated reads the address and history id from the
 * arguments, takes the peripheral from PeripheralManager's history and the notice from the view
 * model's DAO, then fills in the name, date and content area. A notice whose general code is
 * "C-0A" gets the carbon layout with two images, a reset guide and a fixed warning title. Any
 * other notice gets a plain text layout. The manual and dealer buttons are wired whether or not
 * arguments were passed.
 */
package com.ralvivia.power.z44.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.ui.binding.CarbonNoticeBinding;
import app.ui.binding.NormalNoticeBinding;
import app.ui.binding.NotificationDetailBinding;

import com.ralvivia.power.z44.HondaPowerAppKt;
import com.ralvivia.power.z44.R;
import com.ralvivia.power.z44.ble.PeripheralManager;
import com.ralvivia.power.z44.ble.PowerPeripheral;
import com.ralvivia.power.z44.config.MessageProfile;
import com.ralvivia.power.z44.utils.AppHelperKt;
import com.ralvivia.power.z44.utils.CloudStorageImages;
import com.ralvivia.power.z44.utils.DateHelperKt;
import com.ralvivia.power.z44.utils.FirebaseCloudStorageHelperKt;
import com.ralvivia.power.z44.utils.ResourceHelperKt;
import com.ralvivia.power.z44.utils.UIHelperKt;

import com.ralvivia.power.z44.viewmodel.NotificationViewModel;

import kotlin.jvm.internal.Intrinsics;


import app.maintenance.entity.Notification2;


import home.NotificationDetailArgs;

public final class NotificationDetailFragment extends BaseFragment {
    public NotificationDetailBinding binding;
    /**
     * Scoped to this fragment through ViewModelProvider(this), unlike the activity-scoped instance
     * used by the filter screen.
     */
    public NotificationViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.viewModel =
                new ViewModelProvider(this).get(NotificationViewModel.class);
        View inflatedView =
                inflater.inflate(R.layout.fragment_notification_detail, container, false);
        // id always holds the view being looked up, so the exception below names the first missing
        // one. For example, if generatorName is absent, id stays R.id.generatorName and its
        // resource name ends the message.
        int id = R.id.dealerButton;
        Button dealerButton = (Button) inflatedView.findViewById(R.id.dealerButton);
        if (dealerButton != null) {
            id = R.id.generatorName;
            TextView generatorName = (TextView) inflatedView.findViewById(R.id.generatorName);
            if (generatorName != null) {
                id = R.id.manualButton;
                Button manualButton = (Button) inflatedView.findViewById(R.id.manualButton);
                if (manualButton != null) {
                    id = R.id.notificationContent;
                    LinearLayout notificationContent =
                            (LinearLayout) inflatedView.findViewById(R.id.notificationContent);
                    if (notificationContent != null) {
                        id = R.id.notificationDate;
                        TextView notificationDate =
                                (TextView) inflatedView.findViewById(R.id.notificationDate);
                        if (notificationDate != null) {
                            // The inflated root itself must be a ScrollView.
                            ScrollView root = (ScrollView) inflatedView;
                            this.binding = new NotificationDetailBinding(root, dealerButton, generatorName,
                                    manualButton, notificationContent, notificationDate);
                            return root;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Later code reaches the binding through checkNotNull, which throws once it is null here.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle bundle) {
        Intrinsics.checkNotNullParameter(rootView, "view");
        super.onViewCreated(rootView, bundle);
        Bundle args = this.getArguments();
        // Without arguments no content is shown, but the two buttons below are still wired.
        if (args != null) {
            NotificationDetailArgs detailArgs = NotificationDetailArgs.Companion.fromBundle(args);
            // obtainHistory can give null. The name text is then cleared, and the checkNotNull
            // further down throws before any content is added.
            PowerPeripheral peripheral = PeripheralManager.INSTANCE.obtainHistory(detailArgs.address);
            NotificationViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }

            detailArgs = NotificationDetailArgs.Companion.fromBundle(args);
            // The notice for historyId is used without a null check, so the DAO has to find it.
            final Notification2 notice = viewModel.notificationDao.findById(detailArgs.historyId);
            this.setToolbarTitle(notice.title);
            NotificationDetailBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            String txt = peripheral != null ? peripheral.getDisplayName() : null;
            binding.generatorName.setText(txt);
            binding = this.binding;
            Intrinsics.checkNotNull(binding);
            txt = DateHelperKt.localizedFormat(notice.updateDate);
            binding.notificationDate.setText(txt);
            Intrinsics.checkNotNull(peripheral);
            LayoutInflater inflater;
            // Only the exact string "C-0A" selects the carbon-reset guide; every other code falls
            // to the plain text layout.
            if (Intrinsics.areEqual(notice.generalCode, "C-0A")) {
                inflater = this.getLayoutInflater();

                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                CarbonNoticeBinding view = CarbonNoticeBinding.inflate(inflater, binding
                        .notificationContent);
                ImageView image = view.guideImage;
                Intrinsics.checkNotNullExpressionValue(image, "view.imgCarbonGuide");
                FirebaseCloudStorageHelperKt.setImage(image, CloudStorageImages.IMG_CARBON_GUIDE);
                image = view.resetSketch;
                Intrinsics.checkNotNullExpressionValue(image, "view.carbonResetSketch");
                // The power profile maps the user's theme mode to an image name, and Enum.valueOf
                // turns that name into a CloudStorageImages constant. A name with no matching
                // constant throws IllegalArgumentException.
                Object sketchImage = CloudStorageImages.valueOf(peripheral.getPowerProfile()
                        .resolveCarbonResetSketchResourceName(HondaPowerAppKt.getUserProfile().getThemeMode()));
                Intrinsics.checkNotNullExpressionValue(sketchImage, "getEnum(\n               \u2026.themeMode)\n            )");
                FirebaseCloudStorageHelperKt.setImage(image, (CloudStorageImages) sketchImage);
                MessageProfile msgProfile = new MessageProfile();
                txt = msgProfile.getCarbonResetGuide(peripheral.getPowerProfile());
                view.resetGuide.setText(txt);
                // Replaces the notice's own title, set earlier, with the fixed warning title
                // string.
                this.setToolbarTitle(ResourceHelperKt.stringRes(R.string.messages_warning_M024W_title));
                TextView howLabel = view.howLabel;
                Intrinsics.checkNotNullExpressionValue(howLabel, "view.labelHowResetCarbon");
                UIHelperKt.settingFontBold(howLabel);
            } else {
                inflater = this.getLayoutInflater();

                binding = this.binding;
                Intrinsics.checkNotNull(binding);
                NormalNoticeBinding bind = NormalNoticeBinding.inflate(inflater, binding.
                        notificationContent);
                // Other notices show their stored content text unchanged.
                String message = notice.content;
                bind.noticeText.setText(message);
            }
        }

        // Both buttons are wired from the binding regardless of which content branch ran.
        Context context = this.requireContext();
        NotificationDetailBinding detailBinding = this.binding;
        Intrinsics.checkNotNull(detailBinding);
        Button button = detailBinding.manualButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.manualButton");
        AppHelperKt.initManualBtn(context, button);
        context = this.requireContext();
        detailBinding = this.binding;
        Intrinsics.checkNotNull(detailBinding);
        button = detailBinding.dealerButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.dealerButton");
        AppHelperKt.initDealerBtn(context, button);
    }
}
