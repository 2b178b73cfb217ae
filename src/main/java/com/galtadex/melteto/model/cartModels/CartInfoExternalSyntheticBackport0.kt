package com.galtadex.melteto.model.cartModels
