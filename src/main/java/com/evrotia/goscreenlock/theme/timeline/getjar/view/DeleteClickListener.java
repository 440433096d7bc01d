/*
 * Click handler for the delete button that TimelineItemView builds; every click calls the owner's
 * deleteItem to remove that entry.
 */
package com.evrotia.goscreenlock.theme.timeline.getjar.view;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

    final TimelineItemView owner;

    DeleteClickListener(TimelineItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.deleteItem();
    }

}
