// Stand-in for the host platform's MessageService: messages and work-in-progress activities kept
// in memory by the items they belong to.
package atg.arm.respond.service;

import atg.arm.respond.bean.Message;
import atg.arm.ticketing.messagestore.ResponseType;
import atg.repository.RepositoryItem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageService {

  private final Map<RepositoryItem, Message> mMessages = new ConcurrentHashMap<RepositoryItem, Message>();
  private final Map<RepositoryItem, Message> mUnfinishedMessages =
    new ConcurrentHashMap<RepositoryItem, Message>();
  private final Map<List<Object>, RepositoryItem> mWorkInProgress =
    new ConcurrentHashMap<List<Object>, RepositoryItem>();

  public void addMessage(RepositoryItem pActivity, Message pMessage) {
    mMessages.put(pActivity, pMessage);
  }

  public void addUnfinishedMessage(RepositoryItem pTicket, Message pMessage) {
    mUnfinishedMessages.put(pTicket, pMessage);
  }

  public void addWorkInProgressActivity(RepositoryItem pTicket, ResponseType pType,
                                        RepositoryItem pActivity) {
    mWorkInProgress.put(Arrays.<Object>asList(pTicket, pType), pActivity);
  }

  public Message getMessage(RepositoryItem pActivity) {
    return mMessages.get(pActivity);
  }

  public Message getUnfinishedMessage(RepositoryItem pTicket) {
    return mUnfinishedMessages.get(pTicket);
  }

  public RepositoryItem getWorkInProgressActivity(RepositoryItem pTicket, ResponseType pType) {
    return mWorkInProgress.get(Arrays.<Object>asList(pTicket, pType));
  }
}
