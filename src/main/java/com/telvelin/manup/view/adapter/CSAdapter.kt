/*
 * Binds WMZWEntity.Item entries to adapter_cs rows, each holding an image and a title. onCreate
 * builds the holder and onBind fills it.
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
import com.telvelin.manup.model.bean.WMZWEntity
import com.whr.baseui.adapter.BaseRecyclerAdapter

class CSAdapter(var mContext: Context) :BaseRecyclerAdapter<WMZWEntity.Item>(){
    override fun onCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_cs,parent,false))
    }

    override fun onBind(
        viewHolder: RecyclerView.ViewHolder,
        i: Int,
        data: WMZWEntity.Item
    ) {
        if(viewHolder is ViewHolder){
            // Loading straight into the ImageView lets Glide cancel the row's earlier request when
            // the row is reused. top_logbg shows until the picture arrives.
            Glide.with(mContext).load(data.pic_url).placeholder(R.mipmap.top_logbg).into(viewHolder.imgCS!!)
            viewHolder.tvTitle!!.text=data.title
        }
    }

    inner class ViewHolder(itemView: View):BaseRecyclerAdapter<WMZWEntity.Item>.Holder(itemView){
        /**
         * Both lookups must succeed in adapter_cs, since onBind uses them with !!.
         */
        var imgCS:ImageView?=itemView.findViewById(R.id.imgCS)
        var tvTitle:TextView?=itemView.findViewById(R.id.tvTitle)
    }
}
