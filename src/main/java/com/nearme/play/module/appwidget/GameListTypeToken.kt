/*
 * Captures the generic List<GameDto> type so Gson can deserialize cached widget game lists.
 */
package com.nearme.play.module.appwidget

import com.nearme.play.model.data.GameDto

import com.google.gson.reflect.TypeToken

class GameListTypeToken internal constructor() : TypeToken<List<GameDto>>()
