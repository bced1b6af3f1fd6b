/*
 * Returns the NewItem passed as the serializable extra "newItem", or null when it is absent.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;

import com.drabetro.cloud.entities.NewItem;

public class DetailLinkItemActivity extends Activity {
    public NewItem getNewItem() {
        return (NewItem) getIntent().getSerializableExtra("newItem");
    }
}
