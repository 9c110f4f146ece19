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
import bindings.NotificationDetailBinding;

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

import viewmodels.NotificationViewModel;

import runtime.Checks;

import views.ViewFinder;

import data.Notification;

import utils.EnumUtils;

import home.NotificationDetailArgs;

/**
 * Shows one stored notification. Carbon notices (model code "C-0A") get a guide layout with
 * images; all others show their plain message text.
 */
public final class NotificationDetailFragment extends BaseFragment {
    public NotificationDetailBinding binding;
    public NotificationViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Checks.checkNotNullParameter("inflater", inflater);
        // Scoped to this fragment, not to the activity as in the filter screen, so state is not
        // shared with other fragments.
        this.viewModel =
                new ViewModelProvider(this).get(NotificationViewModel.class);
        View inflatedView =
                inflater.inflate(R.layout.fragment_notification_detail, container, false);
        // id always holds the view being looked up. The exception therefore names the first
        // missing view; for example, a missing manualButton is reported even if notificationDate
        // is also absent.
        int id = R.id.dealerButton;
        Button dealerButton = (Button) ViewFinder.findChildViewById(inflatedView, R.id.dealerButton);
        if (dealerButton != null) {
            id = R.id.generatorName;
            TextView generatorName = (TextView) ViewFinder.findChildViewById(inflatedView, R.id.generatorName);
            if (generatorName != null) {
                id = R.id.manualButton;
                Button manualButton = (Button) ViewFinder.findChildViewById(inflatedView, R.id.manualButton);
                if (manualButton != null) {
                    id = R.id.notificationContent;
                    LinearLayout notificationContent =
                            (LinearLayout) ViewFinder.findChildViewById(inflatedView, R.id.notificationContent);
                    if (notificationContent != null) {
                        id = R.id.notificationDate;
                        TextView notificationDate =
                                (TextView) ViewFinder.findChildViewById(inflatedView, R.id.notificationDate);
                        if (notificationDate != null) {
                            // The layout root must be a ScrollView.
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
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Checks.checkNotNullParameter("view", view);
        super.onViewCreated(view, bundle);
        Bundle args = this.getArguments();
        // Without arguments, no content is filled in, but the manual and dealer buttons are still
        // set up below.
        if (args != null) {
            NotificationDetailArgs detailArgs = NotificationDetailArgs.Companion.fromBundle(args);
            PowerPeripheral peripheral = PeripheralManager.INSTANCE.obtainHistory(detailArgs.address);
            NotificationViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Checks.throwUninitializedPropertyAccessException("viewModel");
            }

            detailArgs = NotificationDetailArgs.Companion.fromBundle(args);
            // The result is used without a null check, so the history id must resolve to a stored
            // notification.
            final Notification notice = viewModel.repository.getNotification(detailArgs.historyId);
            this.setToolbarTitle(notice.getTitle());
            NotificationDetailBinding binding = this.binding;
            Checks.checkNotNull(binding);
            // A missing history entry leaves the name empty here, but the check below then throws.
            // From this point on, a peripheral is required.
            String txt = peripheral != null ? peripheral.getDisplayName() : null;
            binding.generatorName.setText(txt);
            binding = this.binding;
            Checks.checkNotNull(binding);
            txt = DateHelperKt.localizedFormat(notice.date);
            binding.notificationDate.setText(txt);
            Checks.checkNotNull(peripheral);
            LayoutInflater inflater;
            if (Checks.areEqual(notice.modelCode, "C-0A")) {
                inflater = this.getLayoutInflater();

                binding = this.binding;
                Checks.checkNotNull(binding);
                CarbonNoticeBinding view = CarbonNoticeBinding.inflate(inflater, binding
                        .notificationContent);
                ImageView image = view.guideImage;
                Checks.checkNotNullExpressionValue("view.imgCarbonGuide", image);
                FirebaseCloudStorageHelperKt.setImage(image, CloudStorageImages.IMG_CARBON_GUIDE);
                image = view.resetSketch;
                Checks.checkNotNullExpressionValue("view.carbonResetSketch", image);
                // The resource name depends on both the power profile and the current theme mode.
                // It is mapped onto a CloudStorageImages constant of that name.
                Object sketchImage = EnumUtils.getEnum(peripheral.getPowerProfile()
                        .resolveCarbonResetSketchResourceName(HondaPowerAppKt.getUserProfile().getThemeMode()), CloudStorageImages.class);
                Checks.checkNotNullExpressionValue("getEnum(\n               \u2026.themeMode)\n            )", sketchImage);
                FirebaseCloudStorageHelperKt.setImage(image, (CloudStorageImages) sketchImage);
                MessageProfile msgProfile = new MessageProfile();
                txt = msgProfile.getCarbonResetGuide(peripheral.getPowerProfile());
                view.resetGuide.setText(txt);
                // Replaces the title taken from the notice, so carbon notices always show this
                // fixed warning title.
                this.setToolbarTitle(ResourceHelperKt.stringRes(R.string.messages_warning_M024W_title));
                TextView howLabel = view.howLabel;
                Checks.checkNotNullExpressionValue("view.labelHowResetCarbon", howLabel);
                UIHelperKt.settingFontBold(howLabel);
            } else {
                inflater = this.getLayoutInflater();

                binding = this.binding;
                Checks.checkNotNull(binding);
                NormalNoticeBinding bind = NormalNoticeBinding.inflate(inflater, binding.
                        notificationContent);
                String message = notice.message;
                bind.noticeText.setText(message);
            }
        }

        // Runs whether or not arguments were present.
        Context context = this.requireContext();
        NotificationDetailBinding detailBinding = this.binding;
        Checks.checkNotNull(detailBinding);
        Button button = detailBinding.manualButton;
        Checks.checkNotNullExpressionValue("binding.manualButton", button);
        AppHelperKt.initManualBtn(context, button);
        context = this.requireContext();
        detailBinding = this.binding;
        Checks.checkNotNull(detailBinding);
        button = detailBinding.dealerButton;
        Checks.checkNotNullExpressionValue("binding.dealerButton", button);
        AppHelperKt.initDealerBtn(context, button);
    }
}
