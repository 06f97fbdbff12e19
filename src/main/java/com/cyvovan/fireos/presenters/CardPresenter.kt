/*
 * Turns each Video item into a leanback ImageCardView with its info area under the image, showing
 * the title and the duration text. onCreateViewHolder builds one focusable card, onBindViewHolder
 * fills it for a Video each time the card is reused, and onUnbindViewHolder clears its images.
 * While bound, the card swaps its picture on focus: the image when focused and the screenshot
 * otherwise, both loaded with Glide into the same main image view.
 */
package com.cyvovan.fireos.presenters

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.cyvovan.fireos.R
import com.cyvovan.fireos.models.Video

class CardPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = ImageCardView(parent.context).apply {
            cardType = BaseCardView.CARD_TYPE_INFO_UNDER
            infoVisibility = View.VISIBLE
            // The card must be focusable, or the focus listener set in onBindViewHolder never
            // fires during remote navigation.
            isFocusable = true
            isFocusableInTouchMode = true
        }

        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // This is an unchecked cast, so every item given to this presenter must be a Video or a
        // ClassCastException is thrown.
        val video = item as Video
        val cardView = viewHolder.view as ImageCardView

        Log.d(TAG, "onBindViewHolder")

        // Set title text & style
        cardView.titleText = video.title
        cardView.contentText = video.duration
        // Restyles leanback's own title TextView inside the card, and maxLines 2 lets a long title
        // wrap onto a second line.
        cardView.findViewById<TextView>(androidx.leanback.R.id.title_text).apply {
            setTextColor(viewHolder.view.context.getColor(R.color.colorTitle))
            setTextAppearance(viewHolder.view.context, R.style.TitleText)
            maxLines = 2
        }
        cardView.findViewById<TextView>(androidx.leanback.R.id.content_text).apply {
            setTextAppearance(viewHolder.view.context, R.style.DescText)
        }
        // Set card size
        cardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT)

        // Load screenshot for unfocused state
        Glide.with(viewHolder.view.context)
            .load(video.screenshot)
            .into(cardView.mainImageView)

        // Set focus change listener
        cardView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Load image when focused
                Glide.with(viewHolder.view.context)
                    .load(video.image)
                    .into(cardView.mainImageView)
            } else {
                // Load screenshot when unfocused
                Glide.with(viewHolder.view.context)
                    .load(video.screenshot)
                    .into(cardView.mainImageView)
            }
        }
    }

    /**
     * Drops both image references so a recycled card starts without the last video's picture.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        Log.d(TAG, "onUnbindViewHolder")
        val cardView = viewHolder.view as ImageCardView
        cardView.badgeImage = null
        cardView.mainImage = null
    }

    companion object {
        private const val TAG = "CardPresenter"
        /**
         * The main image is set to 800 by 500 pixels on every bind, a 16:10 ratio.
         */
        private const val CARD_WIDTH = 800
        private const val CARD_HEIGHT = 500
    }
}
