/*
 * Turns BookEntity items into rows inflated from adapter_note, each holding a title and a download
 * label.
 */
package com.telvelin.manup.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvelin.manup.R
import com.telvelin.manup.model.bean.BookEntity
import com.whr.baseui.adapter.BaseRecyclerAdapter

/** A tap on the row or on its download control calls callBack; the control shows only when there is a file. */
class NoteAdapter(var mContext: Context, var callBack: (item: BookEntity) -> Unit) :
    BaseRecyclerAdapter<BookEntity>() {
    override fun onCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_note, parent, false))

    override fun onBind(holder: RecyclerView.ViewHolder, i: Int, data: BookEntity) {
        if (holder is ViewHolder) {
            holder.tvNoteTitle.text = data.title
            // An empty down_url hides the label with GONE, so it takes no space in the row; any
            // non-empty url shows it.
            holder.tvNoteDown.visibility = if (data.down_url.isEmpty()) View.GONE else View.VISIBLE
            // The base adapter sets its row click listener before calling onBind, so this listener
            // replaces it. Row taps then reach callBack rather than the item listener, while long
            // presses still go to the base listener.
            val click = View.OnClickListener { callBack(data) }
            holder.itemView.setOnClickListener(click)
            holder.tvNoteDown.setOnClickListener(click)
        }
    }

    inner class ViewHolder(itemView: View) : Holder(itemView) {
        val tvNoteTitle: TextView = itemView.findViewById(R.id.tvNoteTitle)
        val tvNoteDown: TextView = itemView.findViewById(R.id.tvNoteDown)
    }
}
