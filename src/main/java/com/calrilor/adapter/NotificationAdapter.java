/*
 * Lists notifications with a title, an HTML-formatted message and an optional poster image, and
 * turns a tap on a row into navigation. A tap opens a web view when the notification carries a
 * valid URL. Otherwise its category id picks one of several screens and passes the package id
 * along. Rows read from the caller's list, held by reference, and the click handler reads that
 * list again using the position captured at bind time.
 */
package com.calrilor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;
import com.calrilor.activity.MembershipActivity;
import com.calrilor.activity.VideosActivity;
import com.calrilor.activity.Web_View;
import com.calrilor.common.ImageLoadUtils;
import com.calrilor.model.NotificationData;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {


    ArrayList<NotificationData.DataBean> lst;

    private final Activity mContext;


    public NotificationAdapter(Activity mContext, ArrayList<NotificationData.DataBean> lst) {
        this.mContext = mContext;
        this.lst = lst;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_item_list, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final NotificationData.DataBean dataBean = lst.get(position);

        // The nested notification object is dereferenced several times here. A row whose
        // notification is null throws during binding, outside the click handler's try block.
        String message = dataBean.getNotification().getMessage();
        String title = dataBean.getNotification().getTitle();

        String photoUrl = dataBean.getNotification().getPhoto();

        // The poster is hidden unless the photo string passes URLUtil.isValidUrl, which rejects
        // null and strings without a recognised scheme. The image load call runs whether or not
        // the poster is visible.
        holder.imgPoster.setVisibility(URLUtil.isValidUrl(photoUrl) ? View.VISIBLE : View.GONE);
        ImageLoadUtils.loadImage(photoUrl, holder.imgPoster);

        // A missing message is replaced with empty text before it reaches Html.fromHtml. A null or
        // empty title falls back to the app name, so every row shows some heading.
        if (message == null)
            message = "";

        if (title == null || title.isEmpty())
            title = mContext.getString(R.string.app_name);

        holder.noti_msg.setText(Html.fromHtml(message));
        holder.noti_title.setText(Html.fromHtml(title));


        // Category and package ids are read from the list at tap time, using the position captured
        // when the row was bound, not the holder's current position.
        holder.itemView.setOnClickListener(v -> {

                String category_id = lst.get(position).getNotification().getCategory_id();
                String package_id = lst.get(position).getNotification().getPackage_id();


            // The whole handler is wrapped, so a failure is only printed and the tap does nothing.
            // One such failure is a null category id reaching the string switch, which throws
            // NullPointerException.
            try {

                // A valid URL takes priority over the category. The web view opens with the
                // "popup" source tag, and the category id is ignored.
                if (URLUtil.isValidUrl(dataBean.getNotification().url)) {

                    Intent intent = new Intent(mContext, Web_View.class);
                    intent.putExtra("url", dataBean.getNotification().url);
                    intent.putExtra("from", "popup");
                    mContext.startActivity(intent);

                } else {

                    // Ids "1" to "4" and "6" all open MembershipActivity and differ only in the
                    // "class" name and title they pass; each also sends the category id as "type".
                    // Id "5" opens VideosActivity with no type or title. Any other id matches no
                    // case, and the tap has no effect.
                    switch (category_id) {
                        case "1": {

                            Intent intent = new Intent(mContext, MembershipActivity.class);
                            intent.putExtra("class", "TestPapersActivity");
                            intent.putExtra("package_id", package_id);
                            intent.putExtra("type", category_id);
                            intent.putExtra("title", mContext.getString(R.string.title_test_papers));
                            mContext.startActivity(intent);

                            break;

                        }


                        case "2": {

                            Intent intent = new Intent(mContext, MembershipActivity.class);
                            intent.putExtra("class", "StudyPackageActivity");

                            intent.putExtra("package_id", package_id);
                            intent.putExtra("type", category_id);
                            intent.putExtra("title", mContext.getString(R.string.title_study_material));
                            mContext.startActivity(intent);

                            break;

                        }


                        case "3": {

                            Intent intent = new Intent(mContext, MembershipActivity.class);
                            intent.putExtra("class", "Booksactivity");
                            intent.putExtra("package_id", package_id);
                            intent.putExtra("type", category_id);
                            intent.putExtra("title", mContext.getString(R.string.title_books));
                            mContext.startActivity(intent);

                            break;

                        }

                        case "4": {

                            Intent intent = new Intent(mContext, MembershipActivity.class);
                            intent.putExtra("class", "QuizActivityNew");
                            intent.putExtra("package_id", package_id);
                            intent.putExtra("type", category_id);
                            intent.putExtra("title", mContext.getString(R.string.title_quiz));
                            mContext.startActivity(intent);

                            break;

                        }
                        case "5": {

                            Intent intent = new Intent(mContext, VideosActivity.class);
                            intent.putExtra("class", "VideosActivity");
                            intent.putExtra("package_id", package_id);
                            mContext.startActivity(intent);
                            break;

                        }

                        case "6": {

                            Intent intent = new Intent(mContext, MembershipActivity.class);
                            intent.putExtra("class", "MembershipActivity");
                            intent.putExtra("package_id", package_id);
                            intent.putExtra("type", category_id);
                            intent.putExtra("title", mContext.getString(R.string.title_membership));
                            mContext.startActivity(intent);

                            break;

                        }


                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Looks up the three row views once per inflated layout, so rebinding a recycled row does no
     * view lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView noti_msg;
        private TextView noti_title;
        private ImageView imgPoster;


        public MyViewHolder(View view) {
            super(view);

            noti_msg = view.findViewById(R.id.noti_msg);
            noti_title = view.findViewById(R.id.noti_title);
            imgPoster = view.findViewById(R.id.imgPoster);


        }
    }
}
