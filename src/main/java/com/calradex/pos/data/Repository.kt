package com.calradex.pos.data
