/*
 * Binds MainInfoEntity.FocusItem entries to adapter_bbx rows that hold a single image and nothing
 * else. No taps are handled.
 */
package com.telvelin.manup.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.MainInfoEntity
import com.whr.baseui.adapter.BaseRecyclerAdapter

class MainBbxAdapter(var mContext: Context) : BaseRecyclerAdapter<MainInfoEntity.FocusItem>(){
    override fun onCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_bbx,parent,false))
    }

    override fun onBind(
        viewHolder: RecyclerView.ViewHolder,
        i: Int,
        data: MainInfoEntity.FocusItem
    ) {
       if(viewHolder is ViewHolder){
           // Glide loads pic into the ImageView itself, so the ImageView's scale type applies and
           // a reused row's earlier request is cancelled. No placeholder is set.
           Glide.with(mContext).load(data.pic).into(viewHolder.imgBbx!!)
       }
    }

    inner class ViewHolder(itemView: View) : Holder(itemView){
        var imgBbx:ImageView?=itemView.findViewById(R.id.imgBbx)
    }
}
