/*
 * Binds one list whose items may be of several unrelated types, all sharing a single layout.
 * convert picks a binder by the item's runtime class. Each binder looks up views by id in the
 * holder, so the layout passed in must contain the ids that binder uses. Images load through
 * Glide, and the remote thumbnails get a random translucent color placeholder and a 300 ms
 * cross-fade.
 */
package com.velmedex.cyp.lockpaper.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.velmedex.cyp.lockpaper.R
import com.velmedex.cyp.lockpaper.domain.CategoryData
import com.velmedex.cyp.lockpaper.domain.LocalImage
import com.velmedex.cyp.lockpaper.domain.VerticalData
import com.velmedex.cyp.lockpaper.utils.getLockLayout
import com.velmedex.cyp.lockpaper.utils.image.FileInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.Random

class RecycleAdapter(layoutId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {

    /**
     * holder is asserted non-null before any binder runs; an item of a type not listed here
     * matches no branch, and its row is left as it was.
     */
    override fun convert(holder: BaseViewHolder?, item: Any) {
        when (item) {
            is CategoryData -> showClassify(holder!!, item)
            is VerticalData -> showRecommend(holder!!, item)
            is Int -> showLayout(holder!!, item)
            is LocalImage -> showLocal(holder!!, item)
            is FileInfo -> showImageList(holder!!, item)
        }
    }

    private fun showImageList(holder: BaseViewHolder, item: FileInfo) {
        val img = holder.getView<ImageView>(R.id.img)
        Glide.with(img.context).load(item.filePath).into(img)
    }

    private fun showLocal(holder: BaseViewHolder, item: LocalImage) {
        val emptyIV = holder.getView<ImageView>(R.id.emptyImage)
        val img = holder.getView<ImageView>(R.id.img)
        // An empty or null path shows the empty marker and clears the image, so a recycled row
        // does not keep the previous picture.
        if (TextUtils.isEmpty(item.path)) {
            emptyIV.visibility = View.VISIBLE
            img.setImageBitmap(null)
        } else {
            emptyIV.visibility = View.GONE
            Glide.with(img.context).load(item.path).into(img)
        }
    }

    private fun showLayout(holder: BaseViewHolder, item: Int) {
        val img = holder.getView<ImageView>(R.id.img)
        // Glide treats an Int it is given as a resource id.
        Glide.with(img.context).load(item).into(img)
        // The check mark shows only on the row matching the stored lock layout: a stored value of
        // 2 marks the row at adapter position 1.
        val check = holder.getView<ImageView>(R.id.imgCheck)
        // the stored lock layout is 1-based
        check.visibility = if (getLockLayout(mContext) == holder.adapterPosition+1) View.VISIBLE else View.GONE
    }

    private fun showRecommend(holder: BaseViewHolder, item: VerticalData) {
        val imageView = holder.getView<ImageView>(R.id.img)
        Glide.with(imageView.context)
            .load(item.thumb)
            .apply(RequestOptions().placeholder(generateColor()))
            .transition(DrawableTransitionOptions().crossFade(300))
            .into(imageView)
    }

    private fun showClassify(holder: BaseViewHolder, item: CategoryData) {
        val imageView = holder.getView<ImageView>(R.id.imgClassify)
        Glide.with(imageView.context)
            .load(item.cover)
            .apply(RequestOptions().placeholder(generateColor()))
            .transition(DrawableTransitionOptions().crossFade(300))
            .into(imageView)
        holder.setText(R.id.tvClassify, item.name)
    }

    /**
     * Each call builds a new Random, giving alpha 50 to 149 and red, green and blue each 50 to
     * 199; nextInt results of 0, 0, 0, 0 give argb(50, 50, 50, 50).
     */
    private fun generateColor(): Drawable {
        val random = Random()
        return ColorDrawable(Color.argb(
            random.nextInt(100) + 50,
            random.nextInt(150) + 50,
            random.nextInt(150) + 50,
            random.nextInt(150) + 50
        ))
    }
}
