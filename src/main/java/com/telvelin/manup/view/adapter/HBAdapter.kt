/*
 * Binds MotherEntity.DownItem entries to adapter_hb rows that show a picture and a tappable
 * viewDownload. onCreate inflates the row into a ViewHolder that finds both views once. onBind
 * loads data.pic into the image's background and wires the tap. The adapter acts on no tap itself:
 * a tap on viewDownload hands the row's item to downCallBack.
 */
package com.telvelin.manup.view.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.MotherEntity
import com.whr.baseui.adapter.BaseRecyclerAdapter

class HBAdapter(var mContext: Context,var downCallBack:(item:MotherEntity.DownItem)->Unit) :BaseRecyclerAdapter<MotherEntity.DownItem>(){
    override fun onCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_hb,parent,false))
    }

    override fun onBind(
        viewHolder: RecyclerView.ViewHolder,
        i: Int,
        data: MotherEntity.DownItem
    ) {
        if(viewHolder is ViewHolder){
            // Setting the picture as the background stretches it to imgHB's bounds instead of
            // applying the ImageView scale type. A failed load below changes nothing.
            Glide.with(mContext).load(data.pic).into(object : CustomViewTarget<ImageView, Drawable>(viewHolder.imgHB!!){
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                   viewHolder.imgHB!!.background=resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {}

                // Binding the row again clears its earlier request here, so that request can't land
                // on the reused view.
                override fun onResourceCleared(placeholder: Drawable?) {
                    view.background=placeholder
                }
            })
            // The listener is replaced on every bind, so a recycled row passes its current item.
            viewHolder.viewDownload!!.setOnClickListener {
                downCallBack.invoke(data)
            }
        }
    }

    inner class ViewHolder(itemView: View) :Holder(itemView){
        /**
         * viewDownload may be any View type. Both ids must exist in adapter_hb, or the !! uses in
         * onBind throw.
         */
        var imgHB:ImageView?=itemView.findViewById(R.id.imgHB)
        var viewDownload:View?=itemView.findViewById(R.id.viewDownload)
    }
}
