/*
 * Binds each NewsItem to a two-line platform row, with the header in the first text view and the
 * subject in the second, and makes a tap on the row open the item's link through a view intent
 * that any app can handle.
 */
package com.selvevik.cryptocurrency.jiocoin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NewsAdapter extends ArrayAdapter<NewsItem> {

    public NewsAdapter(Context context, ArrayList<NewsItem> newsItems) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, newsItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter reuses convertView or inflates a new row and fills text1 with the
        // item's toString(), which the next two lines overwrite.
        View row = super.getView(position, convertView, parent);
        final NewsItem newsItem = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(newsItem.getHeader());
        ((TextView) row.findViewById(android.R.id.text2)).setText(newsItem.getSubject());
        // A new listener is set on every bind, replacing the one on a recycled row, so a tap
        // always follows the item shown now.
        row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.getLink())));
            }
        });
        return row;
    }
}
