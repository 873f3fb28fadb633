/*
 * Returns all user-listing use-case handlers, or the one selected by a UseCaseTAG.
 */
package com.lannevel.qh.dashboard;

import com.lannevel.qh.dashboard.managelisting.IUserListingFactory;

import java.util.List;

public interface IUseCaseHandlerFactory {
  List<IUseCaseHandler> getAllUseCaseHandler();

  IUseCaseHandler getUseCaseHandler(IUserListingFactory.UseCaseTAG tags);
}
