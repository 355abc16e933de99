// Contact form (addressbook/editContact.jsp; the page itself defines onSave). Save is enabled only
// while the form is valid. A first name or a last name is required (ContactValidator checks the
// same on the server): its message shows once the user has typed, or at once when the page comes
// back with a rejected contact.

function isNameBlank()
{
   var blank = function(id) { return OrionForm.getValue(id).replace(/^\s+|\s+$/g, "") == ""; };
   return blank("firstName") && blank("lastName");
}

function showNameError(show)
{
   $("firstName_error").style.display = show ? "" : "none";
   $("lastName_error").style.display = show ? "" : "none";
}

function initialize()
{
   OrionForm.setValidateHandler(function(valid)
   {
      showNameError(isNameBlank());
      OrionCore.setEnabledById("saveButton", valid && !isNameBlank());
   });
   OrionCore.setEnabledById("saveButton", OrionForm.isFormValid() && !isNameBlank());
   showNameError(isNameBlank() && OrionForm.getValue("defaultEmailAddress") != "");
}

// Field validator of both name fields.
function validateFullName(value)
{
   return !isNameBlank();
}

function onCancel()
{
   OrionCore.doAction("/core/showAddressBook.do");
}
