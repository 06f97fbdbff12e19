/*
 * Turns each LiveStreamData item into a focusable leanback ImageCardView that shows the stream
 * title and one picture chosen from the stream's state. onCreateViewHolder builds the card,
 * onBindViewHolder styles the title and loads the picture with Glide, and onUnbindViewHolder
 * clears the images when the card is recycled.
 */
package com.cyvovan.fireos.presenters

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.cyvovan.fireos.R
import com.cyvovan.fireos.models.LiveStreamData

class LiveCardPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = ImageCardView(parent.context).apply {
            cardType = BaseCardView.CARD_TYPE_INFO_UNDER
            infoVisibility = View.VISIBLE
            isFocusable = true
            isFocusableInTouchMode = true
        }

        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // This is an unchecked cast, so every item given to this presenter must be a
        // LiveStreamData.
        val liveStreamData = item as LiveStreamData
        val cardView = viewHolder.view as ImageCardView

        // Set title text & style
        cardView.titleText = liveStreamData.hlsTitle
        cardView.findViewById<TextView>(androidx.leanback.R.id.title_text).apply {
            setTextColor(viewHolder.view.context.getColor(R.color.colorTitle))
            setTextAppearance(viewHolder.view.context, R.style.TitleText)
            maxLines = 2
        }

        // The picture comes from hlsUrl: an empty URL gives the offline image, a URL containing
        // "vimeo" gives the replay image, and any other URL gives the online image.
        val liveImage: String
        if (TextUtils.isEmpty(liveStreamData.hlsUrl)) {
            liveImage = liveStreamData.hlsOfflineImage
        } else if (liveStreamData.hlsUrl.contains("vimeo")) {
            liveImage = liveStreamData.hlsReplayImage
        } else {
            liveImage = liveStreamData.hlsOnlineImage
        }

        // Set card size
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT)

        // No focus listener is set here, so the picture stays the same when focus changes.
        Glide.with(viewHolder.view.context)
            .load(liveImage)
            .into(cardView.mainImageView)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        Log.d(TAG, "onUnbindViewHolder")
        val cardView = viewHolder.view as ImageCardView
        cardView.badgeImage = null
        cardView.mainImage = null
    }

    companion object {
        private const val TAG = "CardPresenter"
        private const val CARD_WIDTH = 800
        private const val CARD_HEIGHT = 500
    }
}
