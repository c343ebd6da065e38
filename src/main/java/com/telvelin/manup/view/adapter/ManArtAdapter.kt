/*
 * Binds article rows. Each row loads its picture from pic_url with Glide, showing a placeholder
 * until the picture arrives, and shows its title. Taps go through the base adapter's item
 * listener.
 */
package com.telvelin.manup.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.ManArtEntity
import com.whr.baseui.adapter.BaseRecyclerAdapter

class ManArtAdapter(var mContext: Context) : BaseRecyclerAdapter<ManArtEntity.ManArtItem>() {
    override fun onCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_manart, parent, false))

    override fun onBind(holder: RecyclerView.ViewHolder, i: Int, data: ManArtEntity.ManArtItem) {
        // onCreate only makes this holder type; the check lets Kotlin smart-cast so the two views
        // can be read.
        if (holder is ViewHolder) {
            Glide.with(mContext).load(data.pic_url).placeholder(R.mipmap.top_logbg).into(holder.imgArt)
            holder.tvArtTitle.text = data.title
        }
    }

    inner class ViewHolder(itemView: View) : Holder(itemView) {
        val imgArt: ImageView = itemView.findViewById(R.id.imgArt)
        val tvArtTitle: TextView = itemView.findViewById(R.id.tvArtTitle)
    }
}
