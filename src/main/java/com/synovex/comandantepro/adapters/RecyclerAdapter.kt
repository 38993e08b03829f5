package com.synovex.comandantepro.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synovex.comandantepro.databinding.LayoutSelectItemBinding
import com.synovex.comandantepro.model.NombreTipos

/**
 * Rows of ActOrdenMenu: each menu name without its order prefix, in the order of the list, which
 * the screen reorders by dragging.
 */
class RecyclerAdapter(private val items: ArrayList<NombreTipos>) : RecyclerView.Adapter<RecyclerAdapter.ViewHolder>() {

    class ViewHolder(val binding: LayoutSelectItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.txtDescripcion.text = items[position].cambio
    }

    override fun getItemCount(): Int = items.size
}
