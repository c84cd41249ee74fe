/*
 * Binds comment beans to rows inflated from comment_details_item, the same way as the list adapter
 * but with a plain ImageView for the avatar. A ViewHolder kept in the view tag avoids repeated
 * lookups when Android hands back a recycled row. Each bind fills the trimmed date, the merchant
 * reply with its two-colour prefix, the rating, the remote avatar, the nickname and the content.
 * Visibility of the date and reply is set in both branches, so a reused row shows exactly what the
 * current bean holds.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.hs.data.PoiMessageDetailBean;
import com.hs.http.Http;
import com.squareup.picasso.Picasso;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.BAdapter;

public class CommentDetailsAdapter extends BAdapter<PoiMessageDetailBean.CommentsBean> {

    private Context context;
    private LayoutInflater inflater;

    public CommentDetailsAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Only a fresh inflation creates a holder; otherwise the tag supplies it, and all fields are
     * rewritten below because the view may still show another comment.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final PoiMessageDetailBean.CommentsBean commentsBean = mListData.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.comment_details_item, null);
            holder.commentItemImg = (ImageView) convertView.findViewById(R.id.commentItemImg);
            holder.commentNickname = (TextView) convertView.findViewById(R.id.commentNickname);
            holder.commentItemPoiReply = (TextView) convertView.findViewById(R.id.commentItemPoiReply);
            holder.commentItemContent = (TextView) convertView.findViewById(R.id.commentItemContent);
            holder.commentData = (TextView) convertView.findViewById(R.id.commentdata);
            holder.commentRatingBar = (XLHRatingBar) convertView.findViewById(R.id.commentratingbar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Keeps the text before the last space of the create time, e.g. "A B C" becomes "A B"; one
        // with no space is kept whole.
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
            // The spans are cut at index 5 because "商家回复:" has five characters. A reply "Thanks"
            // gives length 11: the first colour resource covers indexes 0–5 and the second covers
            // 5–11.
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
        // Picasso loads the avatar from Http.URL_WEBSITE plus the bean's relative path, with def
        // as both the loading and the failure image.
        Picasso.with(context).load(Http.URL_WEBSITE + commentsBean.getAvatorUrl()).placeholder(R.mipmap.def).error(R.mipmap.def).into(holder.commentItemImg);
        holder.commentNickname.setText(commentsBean.getUserName());
        holder.commentItemContent.setText(commentsBean.getCommContent());
        return convertView;
    }

    /**
     * Caches the row's child views, filled once when the row is inflated.
     */
    private final class ViewHolder {

        public ImageView commentItemImg;
        public TextView commentNickname;
        public TextView commentItemPoiReply;
        public TextView commentItemContent;
        public TextView commentData;
        public XLHRatingBar commentRatingBar;
    }
}
