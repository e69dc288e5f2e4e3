/*
 * Feeds a RecyclerView with chat messages, one row each showing sender, text and time. Rows come
 * from the list passed in, read by position at bind time. Each ViewHolder looks up its three
 * TextViews once, when it is created.
 */
package com.calrilor.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.R;

import java.util.List;

/**
 * One row per live chat message: sender, text and time.
 */
public class YoutubeVideoChatAdapter extends RecyclerView.Adapter<YoutubeVideoChatAdapter.ViewHolder> {

    /**
     * The caller's list is kept, not copied, so changes the caller makes appear only after the
     * adapter is notified.
     */
    private final List<YoutubeChatModel> list;

    public YoutubeVideoChatAdapter(List<YoutubeChatModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_chat_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Null fields in a message show as empty text.
        YoutubeChatModel chat = list.get(position);
        holder.txtChatName.setText(chat.getName());
        holder.txtChatMessage.setText(chat.getMessage());
        holder.txtChatTime.setText(chat.getCreated());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtChatName, txtChatMessage, txtChatTime;

        /**
         * The views are found once here, so binding a recycled row needs no further lookups.
         */
        ViewHolder(View view) {
            super(view);
            txtChatName = view.findViewById(R.id.txtChatName);
            txtChatMessage = view.findViewById(R.id.txtChatMessage);
            txtChatTime = view.findViewById(R.id.txtChatTime);
        }
    }
}
