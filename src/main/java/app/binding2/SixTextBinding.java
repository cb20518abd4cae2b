/*
 * Exposes the six text views of a layout as fields named by their position. inflate attaches the
 * layout's views to a caller-supplied parent and binds that parent, so getRoot returns the parent.
 * bind looks up the six ids from first to sixth and throws a NullPointerException naming the first
 * one absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SixTextBinding implements ViewBinding {

    /**
     * The view that bind searched; after inflate it is the parent, which may contain other views
     * too.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final TextView sixthText;

    private SixTextBinding(@NonNull View rootView, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Views are attached to parent immediately, so there is no detached root. A second call on the
     * same parent adds six more text views, and bind then takes each id's match from the earliest
     * child that contains it.
     */
    @NonNull
    public static SixTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message "parent", because @NonNull is not checked at run
        // time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.sixText, parent);
        return bind(parent);
    }

    @NonNull
    public static SixTextBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the missing view.
        int id;
        missingId: {
            id = ViewIds.sixTextFirst;
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = ViewIds.sixTextSecond;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            id = ViewIds.sixTextThird;
            TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }
            // Example: if the first three are found and the fourth is not, the break leaves id at
            // ViewIds.sixTextFourth, and the fifth and sixth are never looked up.
            id = ViewIds.sixTextFourth;
            TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }
            id = ViewIds.sixTextFifth;
            TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }
            id = ViewIds.sixTextSixth;
            TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }
            // Every one of the six lookups returned a view, so all fields are non-null.
            return new SixTextBinding(rootView, firstText, secondText, thirdText, fourthText, fifthText, sixthText);
        }
        // getResourceName gives the resource name of the missing id for the message. An id these
        // resources do not know would raise Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }}
