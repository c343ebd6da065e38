/*
 * Binds a list of BookEntity items to rows inflated from adapter_book. Each row shows a cover,
 * title, author and intro, plus two tappable texts. onCreate inflates a row into a ViewHolder that
 * looks up its views once, and onBind fills that holder for one item. The adapter does not act on
 * taps itself: it passes them to callBack with a type code and the row's item, so the caller
 * decides what each tap does.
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
import com.telvelin.manup.model.bean.BookEntity
import com.whr.baseui.adapter.BaseRecyclerAdapter

class BookAdapter(var mContext: Context,var callBack:(type:Int,item:BookEntity)->Unit) :BaseRecyclerAdapter<BookEntity>(){
    override fun onCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_book,parent,false))
    }

    override fun onBind(viewHolder: RecyclerView.ViewHolder, i: Int, data: BookEntity) {
        if(viewHolder is ViewHolder){
            // The cover is set as the view's background rather than its image, so it stretches to
            // fill the view's bounds. The request's lifecycle follows mContext.
            Glide.with(mContext).load(data.pic_url).into(object : CustomViewTarget<ImageView, Drawable>(viewHolder.imgBook!!){
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    viewHolder.imgBook!!.background=resource
                }

                // A failed load leaves the view's background as it is.
                override fun onLoadFailed(errorDrawable: Drawable?) {}

                // Binding the row again clears its earlier request here, so that request can't land
                // on the reused view.
                override fun onResourceCleared(placeholder: Drawable?) {
                    view.background=placeholder
                }
            })
            viewHolder.tvBookName!!.text=data.title
            viewHolder.tvZZ!!.text=data.author
            viewHolder.tvMs!!.text=data.intro
            // Each bind installs new listeners that capture this item, so a recycled row reports
            // its current book. The type code is 0 for tvLineRead and 1 for tvDownLoad.
            viewHolder.tvLineRead!!.setOnClickListener {
               callBack.invoke(0,data)
            }
            viewHolder.tvDownLoad!!.setOnClickListener {
                callBack.invoke(1,data)
            }
        }
    }

    inner class ViewHolder(itemView: View):Holder(itemView){
       /**
        * Every view is looked up once per holder. onBind dereferences all of them with !!, so
        * adapter_book must contain each id or binding throws.
        */
       var imgBook:ImageView?=itemView.findViewById(R.id.imgBook)
       var tvBookName:TextView?=itemView.findViewById(R.id.tvBookName)
       var tvZZ:TextView?=itemView.findViewById(R.id.tvZZ)
       var tvMs:TextView?=itemView.findViewById(R.id.tvMs)
       var tvLineRead:TextView?=itemView.findViewById(R.id.tvLineRead)
       var tvDownLoad:TextView?=itemView.findViewById(R.id.tvDownLoad)
    }
}
