/*
 * Navigation directions for the detail action. It carries a device id and an integer id, hands
 * them to the navigation library as a Bundle under the keys "deviceId" and "id", and compares,
 * hashes and prints itself by those two values only.
 */
package app.base;

import android.os.Bundle;

import com.ralvivia.power.z44.R;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDetail implements NavDirections {
    public final int actionId;
    public final String deviceId;
    public final int id;

    /**
     * The action id is always R.id.action_detail, so two instances can differ only in deviceId and
     * id.
     */
    public ActionDetail(String str, int i) {
        this.deviceId = str;
        this.id = i;
        this.actionId = R.id.action_detail;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", this.deviceId);
        bundle.putInt("id", this.id);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ActionDetail)) {
                return false;
            }
            ActionDetail actionDetail = (ActionDetail) obj;
            // actionId is left out of equality because it is the same for every instance; deviceId
            // is compared with a null-aware check.
            if (!Intrinsics.areEqual(this.deviceId, actionDetail.deviceId) || this.id != actionDetail.id) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two values as 31 times the deviceId hash plus the id, so id 7 adds 7 to
        // that product.
        return Integer.hashCode(this.id) + (this.deviceId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ActionDetail(deviceId=" + this.deviceId + ", id=" + this.id + ")";
    }
}
