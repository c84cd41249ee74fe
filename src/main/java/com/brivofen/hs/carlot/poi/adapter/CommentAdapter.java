/*
 * Fills each row of a comment list from the adapter's inherited list of comment beans. It inflates
 * comment_item only when no recycled view is offered and caches the child views in a ViewHolder
 * stored as the view's tag. On each bind it sets the shortened create time, an optional merchant
 * reply whose prefix is coloured differently, the star count, an avatar loaded by Picasso, the
 * user name and the comment text. The date and reply views are hidden when their text is empty and
 * made visible otherwise, so a recycled row never keeps the previous row's visibility.
 */
package com.brivofen.hs.carlot.poi.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.hs.data.PoiMessageDetailBean;
import com.hs.http.Http;
import com.squareup.picasso.Picasso;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.BAdapter;
import com.brivofen.hs.carlot.view.CircleImageView;

public class CommentAdapter extends BAdapter<PoiMessageDetailBean.CommentsBean> {

    private Context context;
    private LayoutInflater inflater;

    public CommentAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The holder is built and tagged only when convertView is null; a reused view returns its
     * holder through getTag, so every child view below must be reassigned on each call to
     * overwrite the previous row's data.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final PoiMessageDetailBean.CommentsBean commentsBean = mListData.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.comment_item, null);
            holder.commentItemImg = (CircleImageView) convertView.findViewById(R.id.commentItemImg);
            holder.commentNickname = (TextView) convertView.findViewById(R.id.commentNickname);
            holder.commentItemPoiReply = (TextView) convertView.findViewById(R.id.commentItemPoiReply);
            holder.commentItemContent = (TextView) convertView.findViewById(R.id.commentItemContent);
            holder.commentData = (TextView) convertView.findViewById(R.id.commentdata);
            holder.commentRatingBar = (XLHRatingBar) convertView.findViewById(R.id.commentratingbar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows the create time only up to its last space, so "A B C" shows "A B"; with no space it
        // shows whole.
        if (TextUtils.isEmpty(commentsBean.getCommCreateTime())) {
            holder.commentData.setVisibility(View.GONE);
        } else {
            holder.commentData.setVisibility(View.VISIBLE);
            holder.commentData.setText(commentsBean.getCommCreateTime().replaceAll(" [^ ]*$", ""));
        }
        if (TextUtils.isEmpty(commentsBean.getCommMerReply())) {
            holder.commentItemPoiReply.setVisibility(View.GONE);
        } else {
            holder.commentItemPoiReply.setVisibility(View.VISIBLE);
            // The prefix "商家回复:" is five characters long, which is why the spans split at index 5.
            // For a reply "OK" the text "商家回复:OK" has length 7, so color_login_pressed covers 0–5
            // and color_font_poi_comment covers 5–7.
            holder.commentItemPoiReply.setText("商家回复:" + commentsBean.getCommMerReply());
            //用于改变指定长度字符串的颜色
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.commentItemPoiReply.getText().toString());
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_login_pressed));
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_font_poi_comment));
            builder.setSpan(greenSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(whiteSpan, 5, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.commentItemPoiReply.setText(builder);
        }
        holder.commentRatingBar.setCountSelected(commentsBean.getCommCompStar());
        // The avatar path is appended to Http.URL_WEBSITE; the def image shows while loading and
        // remains if the load fails.
        Picasso.with(context).load(Http.URL_WEBSITE + commentsBean.getAvatorUrl()).placeholder(R.mipmap.def).error(R.mipmap.def).into(holder.commentItemImg);
        holder.commentNickname.setText(commentsBean.getUserName());
        holder.commentItemContent.setText(commentsBean.getCommContent());
        return convertView;
    }

    /**
     * Keeps one row's child views so findViewById runs once per inflated view instead of on every
     * bind.
     */
    private final class ViewHolder {

        public CircleImageView commentItemImg;
        public TextView commentNickname;
        public TextView commentItemPoiReply;
        public TextView commentItemContent;
        public TextView commentData;
        public XLHRatingBar commentRatingBar;
    }
}
