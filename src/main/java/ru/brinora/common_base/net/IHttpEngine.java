/*
 * Abstracts one HTTP call, run asynchronously via a callback or synchronously, with result reading
 * and cancellation.
 */
package ru.brinora.common_base.net;

import java.io.IOException;

/**
 * Общий интерфейс движка выполнения http-запросов.
 *
 */
public interface IHttpEngine {

  void enqueue(HttpCallback callback);

  HttpResponse<String> execute() throws IOException, InterruptedException;

  String getResponseResult();

  void cancel();

}
