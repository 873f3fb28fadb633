/*
 * Supplies leads use-case handlers, either all of them or the one matching a UseCaseTAG.
 */
package com.lannevel.qh.dashboard;

import com.lannevel.qh.dashboard.manageleads.IManageLeadsFactory;

import java.util.List;

public interface IManageLeadsUseCaseHandlerFactory {
  List<IManageLeadsUseCaseHandler> getAllUseCaseHandler();

  IManageLeadsUseCaseHandler getUseCaseHandler(IManageLeadsFactory.UseCaseTAG tags);
}
