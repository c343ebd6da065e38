/*
 * Lists provinces, each row showing a name and a head count with the 人 suffix.
 */
package com.telvelin.manup.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.ProvEntity
import com.whr.baseui.adapter.BaseRecyclerAdapter

class ProvAdapter(var mContext: Context) : BaseRecyclerAdapter<ProvEntity>() {
    override fun onCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_prov, parent, false))

    override fun onBind(holder: RecyclerView.ViewHolder, i: Int, data: ProvEntity) {
        if (holder is ViewHolder) {
            holder.tvProvName.text = data.name
            // The template turns count into text, so a count of 12 shows as "12人".
            holder.tvProvNum.text = "${data.count}人"
        }
    }

    inner class ViewHolder(itemView: View) : Holder(itemView) {
        val tvProvName: TextView = itemView.findViewById(R.id.tvProvName)
        val tvProvNum: TextView = itemView.findViewById(R.id.tvProvNum)
    }
}
