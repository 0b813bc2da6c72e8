/*
 * Pops a centred dialog listing the info text of each DiaLogBean and reports the position of a
 * tapped row to a registered callback. onCreate calls init, which inflates the layout, attaches
 * MyAdapter and the item listener, then widens the window to 80% of the screen. The flag passed at
 * construction decides row text alignment. setClicklistener must be called before a row can be
 * tapped, because the item listener calls the callback directly.
 */
package com.beltebex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltebex.Untils.StringUtils;
import com.beltebex.bean.DiaLogBean;
import com.bravenix.R;

import java.util.List;

public class MyListDiaLog extends Dialog {

    private List<DiaLogBean> list;
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    /**
     * The default 1 is always replaced by the constructor argument; only the value 2 changes
     * behaviour, any other leaves the row layout's own gravity.
     */
    private int flag = 1;

    public MyListDiaLog(Context context, List<DiaLogBean> list, int flag) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.list = list;
        this.flag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.comm_list_dialog, null);
        setContentView(layout);
        ListView comm_normal_listview = (ListView) layout
                .findViewById(R.id.dialog_listview);
        // The divider drawable comes from a color resource and is forced to 1 px high between
        // rows.
        comm_normal_listview.setDivider(context.getResources().getDrawable(
                R.color.all_line_bg));
        comm_normal_listview.setDividerHeight(1);
        comm_normal_listview.setAdapter(new MyAdapter());
        comm_normal_listview.setOnItemClickListener(new ItemClickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Only width is changed; for example a 1080 px wide screen gives (int)(1080 * 0.8) = 864
        // px, while height stays as the layout sets it.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // The edited attributes only reach the window once set back here; changing lp alone has no
        // effect.
        dialogWindow.setAttributes(lp);
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int ClickPositon,
                                long id) {
            // With no header views added, the position equals the index into list, so the callback
            // can read list.get(ClickPositon) directly.
            clickListenerInterface.doClck(ClickPositon);
        }
    }

    public interface ClickListenerInterface {
        public void doClck(int ClickPositon);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    class MyAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater.from(context);

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            // A null list shows zero rows, so getItem and getView, which index list directly, are
            // never reached in that case.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position; there is no stable id from DiaLogBean.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.comm_list_item, parent,
                        false);
                viewHolder.list_btn = (TextView) convertView
                        .findViewById(R.id.list_btn);
                // Gravity is set only when a row is first inflated; recycled rows keep it because
                // flag has no setter and cannot change after construction.
                if (flag == 2) {
                    viewHolder.list_btn.setGravity(Gravity.CENTER);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // When StringUtils.isEmpty reports the info empty, the text is cleared explicitly so a
            // recycled row does not keep an earlier row's text.
            if (!StringUtils.isEmpty(list.get(position).getInfo())) {
                viewHolder.list_btn.setText(list.get(position).getInfo());
            } else {
                viewHolder.list_btn.setText("");
            }
            return convertView;
        }
    }

    /**
     * The holder is stored as the row's tag so findViewById runs only once per inflated row rather
     * than on every scroll.
     */
    class ViewHolder {
        TextView list_btn;
    }
}
