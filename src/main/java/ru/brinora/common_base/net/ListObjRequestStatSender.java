package ru.brinora.common_base.net;

import java.util.List;

/**
 * Коллбек для отправки статистики и произвольным кодом.
 *
 */
public interface ListObjRequestStatSender<E> {

  /**
   * Takes one group of items to post and returns a list of the same type.
   */
  List<E> sendEventData(List<E> groupToPost);

  void onDeleteDbItems(List<E> items);

}
