package com.whr.baseui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over one item type; a tap or long press on a row reports its position and item.
 * onBind runs after those listeners are set, so a subclass may set its own.
 */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    protected val mDatas = ArrayList<T>()
    private var listener: onItemClickListener? = null

    abstract fun onCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun onBind(holder: RecyclerView.ViewHolder, i: Int, data: T)

    @Suppress("UNCHECKED_CAST")
    fun setDatas(datas: List<*>?) {
        mDatas.clear()
        if (datas != null) mDatas.addAll(datas as List<T>)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: onItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onCreate(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mDatas[position]
        holder.itemView.setOnClickListener { listener?.onItemClick(position, data) }
        holder.itemView.setOnLongClickListener {
            listener?.onItemLongClick(position, data)
            true
        }
        onBind(holder, position, data)
    }

    override fun getItemCount() = mDatas.size

    interface onItemClickListener {
        fun onItemClick(position: Int, data: Any?)
        fun onItemLongClick(position: Int, data: Any?)
    }

    open inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
