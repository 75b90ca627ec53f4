package ru.brinora.common_base.net;

import java.io.IOException;

/**
 * Общий интерфейс обратных вызов HTTP-запросов
 *
 */
public interface HttpCallback {

  /**
   * Receives the request that failed together with the I/O error.
   */
  void onFailure(SNRequest request, IOException e);

  void onComplete(HttpResponse result) throws IOException;
}
