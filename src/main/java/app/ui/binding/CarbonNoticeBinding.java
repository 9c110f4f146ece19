/*
 * Inflates the carbon notification detail segment into a LinearLayout and binds its guide text,
 * sketch image, guide image and how-to label. inflate attaches the new view first, then looks up
 * each required view in a fixed order. It either returns a binding or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvivia.power.z44.R;

import util.DateUtils;

public final class CarbonNoticeBinding {
    @NonNull
    public final TextView resetGuide;

    @NonNull
    public final ImageView resetSketch;

    @NonNull
    public final ImageView guideImage;

    @NonNull
    public final TextView howLabel;

    public CarbonNoticeBinding(
            @NonNull TextView resetGuide,
            @NonNull ImageView resetSketch,
            @NonNull ImageView guideImage,
            @NonNull TextView howLabel) {
        this.resetGuide = resetGuide;
        this.resetSketch = resetSketch;
        this.guideImage = guideImage;
        this.howLabel = howLabel;
    }

    @NonNull
    public static CarbonNoticeBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull LinearLayout parent) {
        // Passing parent with attach false lets the parent supply layout parameters, while
        // attachment is done explicitly on the next line.
        View root = inflater.inflate(R.layout.segment_notification_detail_carbon, parent, false);
        // The view is added before any lookup, so if a view is missing, the exception is thrown
        // with the inflated segment already attached to parent.
        parent.addView(root);
        // Id of the first missing view, reported after the block
        int id;
        // Each failed lookup sets id and breaks out of this labeled block, so code after the block
        // only runs with id assigned, which Java's definite assignment rules require.
        missingId:
        {
            TextView guide = root.findViewById(R.id.carbonResetGuide);
            if (guide == null) {
                id = R.id.carbonResetGuide;
                break missingId;
            }
            ImageView sketch = root.findViewById(R.id.carbonResetSketch);
            if (sketch == null) {
                id = R.id.carbonResetSketch;
                break missingId;
            }
            LinearLayout rootLayout = (LinearLayout) root;
            ImageView image = root.findViewById(R.id.imgCarbonGuide);
            if (image == null) {
                id = R.id.imgCarbonGuide;
                break missingId;
            }
            TextView label = root.findViewById(R.id.label_how_reset_carbon);
            if (label == null) {
                id = R.id.label_how_reset_carbon;
                break missingId;
            }

            return new CarbonNoticeBinding(guide, sketch, image, label);
        }
        // getResourceName turns the numeric id into its package:type/entry name; for example, if
        // the guide text is found but the sketch is not, the message names carbonResetSketch.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
