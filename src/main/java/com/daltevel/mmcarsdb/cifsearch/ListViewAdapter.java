/*
 * Shows year and price rows in a list. It holds the list of maps passed in, and for each position
 * it fills a list_row layout with the map's KEY_YEAR value and its KEY_PRICE value prefixed by "$
 * ". These are the same keys that Model.getResultPrices fills.
 */
package com.daltevel.mmcarsdb.cifsearch;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {

    ArrayList<HashMap<String, String>> data;
    Activity activity;

    private LayoutInflater inflater = null;
    public ListViewAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = d;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return ((data == null) || (data.size() == 0)) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row's map; callers that want the data must index
        // the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Reuses a recycled row when the list view offers one, and inflates a new list_row only
        // otherwise; the two text views are looked up again either way.
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_row, null);

        TextView year = (TextView) vi.findViewById(R.id.list_year);
        TextView price = (TextView) vi.findViewById(R.id.list_price);

        HashMap<String, String> listData = new HashMap<String, String>();

        listData = data.get(position);

        // Setting all values in listview
        year.setText(listData.get(Model.KEY_YEAR));
        price.setText("$ " + listData.get(Model.KEY_PRICE));
        return vi;
    }
}
