/*
 * Binds LiveEntity items to adapter_live rows showing a picture, the times text split over two
 * lines, and the author in tvTitle. onCreate inflates the row into a ViewHolder that caches its
 * three views. onBind loads list_pic_url into the picture's background through a custom Glide
 * target and sets both texts. The adapter takes no callback, so rows react to no taps here.
 */
package com.telvelin.manup.view.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.LiveEntity
import com.whr.baseui.adapter.BaseRecyclerAdapter

class LiveAdapter(var mContext: Context) : BaseRecyclerAdapter<LiveEntity>(){
    override fun onCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_live,parent,false))
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder, i: Int, data: LiveEntity) {
        if(viewHolder is ViewHolder){
            // As a background, the picture fills imgLiveLogo's bounds. onLoadFailed does nothing,
            // so a failure leaves the background untouched.
            Glide.with(mContext).load(data.list_pic_url).into(object : CustomViewTarget<ImageView, Drawable>(viewHolder.imgLiveLogo!!){
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    viewHolder.imgLiveLogo!!.background=resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {}

                // Binding the row again clears its earlier request here, so that request can't land
                // on the reused view.
                override fun onResourceCleared(placeholder: Drawable?) {
                    view.background=placeholder
                }
            })
            // first four characters on one line, the rest on the next
            viewHolder.liveTime!!.text=data.times.substring(0,4)+"\n"+data.times.substring(4,data.times.length)
            viewHolder.tvTitle!!.text=data.author
        }
    }

    inner class ViewHolder(itemView: View) : Holder(itemView){
        var imgLiveLogo:ImageView?=itemView.findViewById(R.id.imgLiveLogo)
        var liveTime:TextView?=itemView.findViewById(R.id.liveTime)
        var tvTitle:TextView?=itemView.findViewById(R.id.tvTitle)
    }
}
