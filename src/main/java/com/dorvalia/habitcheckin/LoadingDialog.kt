/*
 * A dialog with a transparent window background that shows the message given to its constructor in
 * the layout's msgText view; a touch outside it does not cancel it.
 */
package com.dorvalia.habitcheckin

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView

open class LoadingDialog(context: Context, msg: String): Dialog(context) {

    var msg = ""
    var callback: DialogCallBack? = null
    init {
        this.msg=msg
    }

    interface DialogCallBack {
        fun onOk()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
        // msg is read only here, and a Dialog's onCreate runs once on its first show, so later
        // changes to msg do not update the text.
        findViewById<TextView>(R.id.msgText).text = msg
    }
}
